import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The date rules the jobs rest on: OVEL query dates, birth dates typed in, birth date from an RČ. */
class LibTest {

	@Test
	void formDateAndNormalize_padTheFieldsAndTurnToIso() {
		assertEquals("2020-02-01 03:04:05", Lib.formDate("1.2.2020 3:4:5", false, true));
		assertEquals("01.02.2020 00:00:00", Lib.formDate("1. 2. 2020", true, false));
		// an empty date bounds nothing in the OVEL query
		assertEquals("", Lib.formDate("", false, true).trim());
		assertEquals("05:06:07", Lib.normalize("5:6:7", true));
	}

	@Test
	void dateConvert_readsTheThreeFormsAndGivesEmptyWhenUnparsable() {
		assertEquals("31.01.2013", Lib.dateConvert("2013-01-31", "."));
		assertEquals("01.02.2013", Lib.dateConvert("1.2.2013", "."));
		assertEquals("01.02.2013", Lib.dateConvert("1/2/2013", "."));
		assertEquals("2013-02-01", Lib.dateConvert("01.02.2013", "-"));
		assertEquals("", Lib.dateConvert("1.2.abc", "."));
	}

	@Test
	void rc2datNar_takesOffTheMonthOffsetsAndFindsTheCentury() {
		assertEquals("01.1.1985", Lib.rc2datNar("850101/1234"));
		assertEquals("05.6.1962", Lib.rc2datNar("625605/4321"));
		assertEquals("12.3.2005", Lib.rc2datNar("052312/1234"));
		assertEquals("09.4.2010", Lib.rc2datNar("107409/1234"));
		// nine digits: born before 1954
		assertEquals("15.3.1950", Lib.rc2datNar("500315/123"));
	}
}
