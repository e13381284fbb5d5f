/*
 * Tests converting a Param to a ParamDesc shown in a locale and back. Numbers and dates are
 * formatted for the locale and parsed back to a locale-free form; text of other types, or text
 * that does not parse, passes through unchanged. GroupParameterChange.parameterChanged is checked
 * against US-formatted entries.
 */
package jet.cs;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import jet.cs.ui.GroupParameterChange;
import jet.formula.ParamDesc;

public class ParamTest {
	@Test
	public void valuesAreWrittenAndReadForTheLocale() {
		// Germany groups with '.' and uses ',' for decimals, so 1234.5 shows as 1.234,5 and the
		// list entries are formatted the same way.
		Param amount = new Param("amount", Param.NUMBER, "1234.5", "Amount", new Vector(Arrays.asList("1000", "0.125")));
		ParamDesc d = Param.toParamDesc(amount, Locale.GERMANY);
		assertEquals("1.234,5", d.value);
		assertEquals(Arrays.asList("1.000", "0,125"), d.valueList);
		// Parsing back removes grouping and turns the decimal comma into a point: 2.000,75 becomes
		// 2000.75, and the list returns to 1000 and 0.125.
		d.value = "2.000,75";
		Param p = Param.parseFromParamDescToParam(d);
		assertEquals("2000.75", p.value);
		assertEquals(Arrays.asList("1000", "0.125"), p.valueList);

		// US dates use the medium style, Jan 31, 2024, and parse back to 2024-01-31; a type of
		// String is left as written.
		ParamDesc date = Param.toParamDesc(new Param("from", Param.DATE, "2024-01-31", null, null), Locale.US);
		assertEquals("Jan 31, 2024", date.value);
		assertEquals("2024-01-31", Param.parseFromParamDescToParam(date).value);
		assertEquals("abc", Param.toParamDesc(new Param("s", "String", "abc", null, null), Locale.GERMANY).value);
	}

	@Test
	public void textNotOfItsTypeStaysAsTyped() {
		ParamDesc d = Param.toParamDesc(new Param("n", Param.NUMBER, "x1", null, null), Locale.US);
		assertEquals("x1", d.value);
		d.value = "12abc";
		assertEquals("12abc", Param.parseFromParamDescToParam(d).value);
		GroupParameterChange change = new GroupParameterChange();
		change.setLocale(Locale.US);
		// parameterChanged returns false for 12abc and for the impossible month 13 once the type
		// is DATE, and true for the US number 1,200.5.
		assertFalse(change.parameterChanged(d, "12abc"));
		assertTrue(change.parameterChanged(d, "1,200.5"));
		d.type = Param.DATE;
		assertFalse(change.parameterChanged(d, "2024-13-01"));
	}
}
