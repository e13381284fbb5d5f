/*
 * Asks the user to choose one of three file-type modes with radio-style checkboxes and reports the
 * choice as 1, 2 or 3. The constructor loads the layout, preselects the default mode and fixes the
 * size. Pressing OK stores the current mode in fileType and sets ok; Cancel closes the dialog
 * without changing either.
 */
package jet.server.gui;

import guistreamutil.JEditorDialog;
import guistreamutil.JGUIReg;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jet.JSvrResource;
import jet.util.JHelp;

public class RscEdOptDlg extends JEditorDialog 
                         implements ActionListener{
    public boolean ok=false;

    Button okButton;
    Button cancelButton;
    Button helpButton;
    Checkbox catRptCheck;
    Checkbox reachablesCheck;
    Checkbox allCheck;
    /**
     * Stays 0 unless OK was pressed, so check ok before trusting it.
     */
    int fileType;

    public RscEdOptDlg(Frame parent, int defaultFT)
    {
         loadDialog(parent);
         setup(defaultFT);
         setResizable(false);
    }

    /**
     * Reads the live checkbox state, so it can be called before OK. If nothing is checked it falls
     * through to 3.
     */
    public int selectedType()
    {
       if (catRptCheck.getState()) return 1;
       if (reachablesCheck.getState()) return 2; 
       return 3;
    }

    public void actionPerformed(ActionEvent e)
    {
       Object src=e.getSource();
       if (src==okButton)
       {
          fileType=selectedType();
          ok=true;
          dispose();
       }
       else if (src==cancelButton)
          dispose();
       else if (src==helpButton)
          JHelp.helpLink(109);
    }

    private void loadDialog(Frame parent)
    {
       JGUIReg reg=JSvrResource.readComponent(getClass(), "RscEdOptDialog", parent);
       super.setDialog((Dialog)reg.getRootComponent());
       // Sharing one group makes the three boxes mutually exclusive.
       CheckboxGroup modeGrp=new CheckboxGroup();
       okButton=(Button)reg.getComponent("btnOK");
       cancelButton=(Button)reg.getComponent("btnCancel");
       helpButton=(Button)reg.getComponent("btnHelp");
       catRptCheck=(Checkbox)reg.getComponent("chkCatRpt");
       catRptCheck.setCheckboxGroup(modeGrp);
       reachablesCheck=(Checkbox)reg.getComponent("chkReachables");
       reachablesCheck.setCheckboxGroup(modeGrp);
       allCheck=(Checkbox)reg.getComponent("chkAll");
       allCheck.setCheckboxGroup(modeGrp);
       addExitListener();
       center();
    }

    private void setup(int defaultFT)
    {
       okButton.addActionListener(this);
       cancelButton.addActionListener(this);
       helpButton.addActionListener(this);
       // Uses the same 1, 2 and 3 codes that selectedType returns. Any other default leaves every
       // box unchecked.
       switch (defaultFT)
       {
          case 1:
             catRptCheck.setState(true);
             break;
          case 2:
             reachablesCheck.setState(true);
             break;
          case 3:
             allCheck.setState(true);
             break;         
       }
    }

    public int getFileType()
    {
       return fileType;
    }
}
