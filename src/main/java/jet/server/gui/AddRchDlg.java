/*
 * Lets the user pick files from one directory by category: the catalog and report checkboxes take
 * every file whose extension the MIME table maps to that type, and a text field holds other names
 * chosen through a second file dialog. The constructor loads the layout, applies typeMask, wires
 * the listeners and shows the dialog. Pressing OK runs collectFiles, and ok is set only when that
 * succeeds.
 */
package jet.server.gui;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import guitools.MsgBox;
import guitools.toolkit.TextEditor;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.JSvrResource;
import jet.server.util.MIMETypeTable;
import jet.util.WildcardMatcher;

public class AddRchDlg extends JEditorDialog  implements ActionListener, ItemListener{
    /**
     * Bit flags for typeMask, where TYPE_ALL is 1|2|4; only the catalog and report bits gate
     * checkboxes and extension lists here.
     */
    public static final int  TYPE_ALLCAT=1, TYPE_ALLRPT=2, TYPE_OTHERS=4,
                             TYPE_ALL=7;
    public boolean ok=false;
    public Vector selFiles=null;

    Checkbox catalogCheck;
    Checkbox reportCheck;
    Checkbox otherCheck;
    TextEditor namesField;
    Button chooseOthersButton;
    Button okButton;
    Button cancelButton;

    private Frame parent;
    private File directory=null;
    private int typeMask;
    private MIMETypeTable mimeTable;

    /**
     * Returns false after showing an error, leaving selFiles as it was; otherwise it fills a fresh
     * selFiles and returns true.
     */
    private boolean collectFiles()
    {
        boolean ok=false;
        // Fails when nothing would be collected; for example, with only Others checked and a field
        // of spaces, the text trims to length 0 and the error shows.
        if (!catalogCheck.getState() &&
           !reportCheck.getState() &&
           !(otherCheck.getState() &&
             namesField.getText().trim().length()>0))
        {
            MsgBox.promptError(parent, "No file is selected.");
        }
        else if (directory ==null || !directory.exists())
        {
           // A missing directory is rejected even when only typed names were given.
           MsgBox.promptError(parent, "No valid files.");
        }
        else
        {
           selFiles=new Vector(1);
           int i, j;
           if (catalogCheck.getState())
           {
              // Each extension becomes a pattern of "*" plus the extension, matched against plain
              // files only; a null extension list adds nothing.
              String[] exts=mimeTable.getExts("application/x-jrcatalog");
              int nExt=exts==null?0:exts.length;
              for (int k=0; k<nExt; ++k)
              {
                 String[] matches=directory.list(new WildcardMatcher(
                   "*"+exts[k], true, WildcardMatcher.FILES));
                 for (i=0, j=matches==null?0:matches.length; i<j; ++i)
                    selFiles.addElement(matches[i]);
              }
           }

           if (reportCheck.getState())
           {
              String[] exts=mimeTable.getExts("application/x-jrreport");
              int nExt=exts==null?0:exts.length;
              for (int k=0; k<nExt; ++k)
              {
                 String[] matches=directory.list(new WildcardMatcher(
                    "*"+exts[k], true, WildcardMatcher.FILES));
                 for (i=0, j=matches==null?0:matches.length; i<j; ++i)
                   selFiles.addElement(matches[i]);
              }
           }

           if (otherCheck.getState())
           {
              String text=namesField.getText();
              // Splits on double quotes, the format chooseOthers writes: "a.cls""b.rpt" gives
              // a.cls and b.rpt, because the tokenizer skips the empty gap between adjacent
              // quotes. Unquoted text comes back as one token, spaces included.
              StringTokenizer st=new StringTokenizer(text, "\"");
              String name;
              while (st.hasMoreTokens())
              {
                 name=st.nextToken();
                 // Only these names are checked against earlier entries, so a name already matched
                 // by a category is not added twice.
                 if (name.length()>0 && !selFiles.contains(name))
                  selFiles.addElement(name);
              }
           }
           ok=true;
       }
       return ok;
    }

    public AddRchDlg(File directory, Frame parent, int typeMask,
                     MIMETypeTable mimeTable)
    {
       this.parent=parent;
       this.directory=directory;
       this.typeMask=typeMask;
       this.mimeTable=mimeTable;
       loadDialog(parent);
       setInitialState();
       registerListeners();
       showDialog();
    }

    public void itemStateChanged(ItemEvent e)
    {
       chooseOthersButton.setEnabled(otherCheck.getState());
    }

    public void actionPerformed(ActionEvent e)
    {
       Object src=e.getSource();
       if (src==okButton)
       {
          // On failure the dialog stays open so the choice can be corrected.
          if (collectFiles())
          {
             ok=true;
             dispose();
          }
       }
       else if (src==cancelButton) {
          dispose();
       } else if (src==chooseOthersButton) {
          chooseOthers();
       }
    }

    private void loadDialog(Frame parent)
    {
       JGUIReg reg=JSvrResource.readComponent(getClass(), "AddRchDlg", parent);
       // The root of the layout must be a Dialog, and the lookups below use names from the
       // AddRchDlg layout resource, so the two must change together.
       super.setDialog((Dialog)reg.getRootComponent());
       addExitListener();
       catalogCheck=(Checkbox)reg.getComponent("chkCatalogs");
       reportCheck=(Checkbox)reg.getComponent("chkRpt");
       otherCheck=(Checkbox)reg.getComponent("chkOther");
       namesField=(TextEditor)reg.getComponent("tfNames");
       chooseOthersButton=(Button)reg.getComponent("btnOthers");
       okButton=(Button)reg.getComponent("btnOK");
       cancelButton=(Button)reg.getComponent("btnCancel");
       center();
    }

    private void chooseOthers()
    {
       String[] extensions=null;
       // When every type is allowed, extensions stays null and is passed on as null. Otherwise
       // only the catalog and report extensions that typeMask permits are offered.
       if (typeMask!=TYPE_ALL)  //select some types
       {
          Vector types=new Vector(0);
          String[] exts;
          int i, j;
          if ((typeMask&TYPE_ALLCAT)!=0)
          {
              exts=mimeTable.getExts("application/x-jrcatalog");
              for (i=0, j=exts==null?0:exts.length; i<j; ++i)
                 types.addElement(exts[i]);
          }

          if ((typeMask&TYPE_ALLRPT)!=0)
          {
              exts=mimeTable.getExts("application/x-jrreport");
              for (i=0, j=exts==null?0:exts.length; i<j; ++i)
                 types.addElement(exts[i]);
          }

          if ((j=types.size())>0)
          {
              extensions=new String[j];
              for (i=0; i<j; ++i)
                 extensions[i]=(String)types.elementAt(i);
          }
          else
          {
             // A mask such as TYPE_OTHERS alone yields no extensions, so no chooser opens.
             MsgBox.promptError(parent, "No file can be selected.");
             return;
          }
       }
       AddReachableFileDlg addFiles=new AddReachableFileDlg(directory,
                                     extensions, parent);
       if (addFiles.ok)
       {
           int size=addFiles.selFiles==null?0:addFiles.selFiles.size();
           StringBuffer sb=new StringBuffer();
           // Names are quoted with no separator, e.g. "a.cls""b.rpt", and this replaces any
           // earlier text in the field.
           for (int i=0; i<size; ++i)
              sb.append("\""+addFiles.selFiles.elementAt(i)+"\"");
           namesField.setText(sb.toString());
        }
    }

    private void setInitialState()
    {
       namesField.setEnabled(false);
       chooseOthersButton.setEnabled(false);
       // With typeMask 2, for example, only the report checkbox can be ticked.
       catalogCheck.setEnabled((typeMask&TYPE_ALLCAT)!=0);
       reportCheck.setEnabled((typeMask&TYPE_ALLRPT)!=0);
    }

    private void registerListeners()
    {
       okButton.addActionListener(this);
       cancelButton.addActionListener(this);
       chooseOthersButton.addActionListener(this);
       otherCheck.addItemListener(this);
    }
}
