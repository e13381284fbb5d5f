/*
 * Wraps the inherited parameter-input dialog around a list of Param objects. The constructor turns
 * them into a name-keyed table of ParamDesc, and after the dialog closes the same descriptions are
 * read back, either as Param objects or as a prefixed name-to-value table.
 */
package jet.cs.ui;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import jet.builder.designerForm.ParamInputDialog;
import jet.cs.CSUtil;
import jet.cs.Param;
import jet.formula.ParamDesc;
import jet.util.JHelp;

/**
 * 显示参数界面。
 */
public class ParamsDialog extends ParamInputDialog {

	/**
	 * One instance is shared by every dialog, and each construction calls setLocale on it again
	 * after the superclass constructor has already received it.
	 */
	private static GroupParameterChange groupParameterChange = new GroupParameterChange();
	public ParamsDialog(Frame f, String title, Vector paramtemples, Vector defaultVec, boolean hideParamTemple, Locale locale) {
		// The conversion helper must be static because it runs before the superclass constructor
		// has finished.
		super(f, toParamDescTable(paramtemples, locale), true, defaultVec, locale, groupParameterChange);
		groupParameterChange.setLocale(locale);
		setTitle(title);
	}

	public boolean isCanceled() {
		// Canceled means the dialog closed with neither OK nor default chosen.
		return !isOk() && !isDefault();
	}
	
	public Vector getParamsVector() {
		Vector vec = new Vector();
		Enumeration vals = getParamDescs().elements();
		while (vals.hasMoreElements()) {
			vec.addElement(Param.parseFromParamDescToParam((ParamDesc) vals.nextElement()));
		}
		return vec;
	}

	protected void onClickHelp(){
		JHelp.helpLink(69);
	}

	public Hashtable getParamValues(){
		Hashtable ht = new Hashtable();
		Enumeration e = getParamDescs().elements();
		while (e.hasMoreElements()) {
			ParamDesc paramDesc = (ParamDesc) e.nextElement();
			ht.put(CSUtil.TAG_PARAM_PREFIX + paramDesc.getName(), paramDesc.value);
		}
		return ht;
	}

	private static Hashtable toParamDescTable(Vector parameters, Locale locale) {
		Hashtable ht = new Hashtable();
		int cnt = parameters.size();
		for (int i = 0; i < cnt; i++) {
			ParamDesc paramDesc = Param.toParamDesc((Param) parameters.elementAt(i), locale);
			ht.put(paramDesc.getName(), paramDesc);
		}
		return ht;
	}
}
