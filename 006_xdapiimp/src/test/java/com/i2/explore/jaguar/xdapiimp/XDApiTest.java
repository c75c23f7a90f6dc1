/*
 * Runs the XD API implementation against a live login. Each test gets a new connection logged in
 * as admin before it runs and logged out after it, so tests share no connection. The tests look up
 * data by class DB name, take the class's default form and run its item set query. They then check
 * note edits, refusal of an edit operation, note-type lookup, locale formatting and parsing, range
 * valid values and how relation nodes print. Tests that create notes on the first resistor delete
 * them again, so other tests, which JUnit may run in any order, find that resistor without
 * leftover notes.
 */
package com.i2.explore.jaguar.xdapiimp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.i2.explore.xdapi.XDEditException;
import com.i2.explore.xdapi.XDEditOperationENC;
import com.i2.explore.xdapi.XDEditStatusENC;
import com.i2.explore.xdapi.XDException;
import com.i2.explore.xdapi.XDForm;
import com.i2.explore.xdapi.XDItem;
import com.i2.explore.xdapi.XDLocaleInfo;
import com.i2.explore.xdapi.XDNote;
import com.i2.explore.xdapi.XDNoteType;
import com.i2.explore.xdapi.XDRangeVV;
import com.i2.explore.xdapi.XDRelationDirectionENC;
import com.i2.explore.xdapi.XDVVQueryTypeENC;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The XD API objects over the EJB services of 005 on the in-JVM container stand-in, logged in
 * through the AppConnection service (jndi.properties names the container's naming context).
 */
public class XDApiTest {

    /**
     * The connection of the current test, replaced before each test. One test logs it out and back
     * in as another user, and that session is the one logout then ends.
     */
    private XDBaseConnectionImp conn;

    @Before
    public void login() throws XDException {
        conn = new XDBaseConnectionImp(null);
        conn.login("admin", "admin");
    }

    @After
    public void logout() throws XDException {
        conn.logout();
    }

    /**
     * Returns the item at index 0 of the RESISTOR default form's item set. executeQuery must run
     * first so the set holds rows, and the tests need the query to return at least one resistor.
     */
    private XDItem firstResistor() throws XDException {
        XDForm form = conn.getXDClassByDBName("RESISTOR").getDefaultXDForm();
        form.getXDItemSet().executeQuery();
        return form.getXDItemSet().getXDItem(0);
    }

    @Test
    public void noteIsCreatedModifiedAndDeletedThroughExecuteEdit() throws XDException {
        XDItem item = firstResistor();
        XDNote note = item.createXDNote();
        note.setLabel("Check stock");
        note.setText("Reel nearly empty");
        // Uses note type index 1, while noteTypeGivesLabelAndDescription uses index 0, so the
        // connection must offer at least two note types.
        note.setXDNoteType(conn.getXDNoteTypes()[1]);
        // executeEdit returns true on success and records the outcome in the edit status, which is
        // INSERTED for a new note.
        assertTrue(note.executeEdit());
        assertSame(XDEditStatusENC.INSERTED, note.getEditStatus());

        // Reading the notes back from the item checks that the insert reached the server: exactly
        // one note, with the same object id as the note that was edited locally.
        XDNote[] notes = item.getXDNotes();
        assertEquals(1, notes.length);
        assertEquals(note.getObjectID(), notes[0].getObjectID());
        assertEquals("Check stock", notes[0].getLabel());
        assertNotNull(notes[0].getTextCreationTimestamp());

        // Only the text is set here, so the label check below shows that a modify keeps fields
        // that were not set.
        notes[0].setText("Reel ordered");
        assertTrue(notes[0].executeEdit());
        assertSame(XDEditStatusENC.MODIFIED, notes[0].getEditStatus());
        assertEquals("Reel ordered", item.getXDNotes()[0].getText());
        assertEquals("Check stock", item.getXDNotes()[0].getLabel());

        // Switching the operation to DELETE makes the next executeEdit remove the note, after
        // which the item has no notes.
        notes[0].setEditOperation(XDEditOperationENC.DELETE);
        assertTrue(notes[0].executeEdit());
        assertEquals(0, item.getXDNotes().length);

        // the server refuses to modify the deleted note: the edit fails and keeps the reason
        note.setText("again");
        // A failed edit is reported by a false return rather than an exception, so the test checks
        // the status and message instead of catching.
        assertFalse(note.executeEdit());
        assertSame(XDEditStatusENC.FAILED, note.getEditStatus());
        assertNotNull(note.getEditMessage());
    }

    @Test
    public void unsupportedEditOperationIsRefused() throws XDException {
        XDNote note = firstResistor().createXDNote();
        try {
            // null stands for an operation outside the four constants. It must throw XDException
            // and leave the operation as it was, which for a new note is INSERT.
            note.setEditOperation(null);
            fail("an edit operation other than the four was accepted");
        } catch (XDException expected) {
        }
        assertSame(XDEditOperationENC.INSERT, note.getEditOperation());
    }

    @Test
    public void noteTypeGivesLabelAndDescription() throws XDException {
        XDItem item = firstResistor();
        XDNote note = item.createXDNote();
        note.setLabel("Review");
        // Note type index 0, whose label, description and language are checked below.
        note.setXDNoteType(conn.getXDNoteTypes()[0]);
        note.executeEdit();

        // a type read from a note knows its id and label only: the rest is found among the connection's types
        XDNoteType type = item.getXDNotes()[0].getXDNoteType();
        assertEquals("General", type.getLabel());
        assertEquals("General remark", type.getDescription());
        assertEquals("en", type.getLanguageCode());

        // Deleting the note leaves the resistor without notes, which
        // noteIsCreatedModifiedAndDeletedThroughExecuteEdit needs because it expects exactly one
        // note after its own insert.
        note.setEditOperation(XDEditOperationENC.DELETE);
        note.executeEdit();
    }

    @Test
    public void localeFormatsAndParsesWithItsSeparatorsAndTimeZone() throws XDException {
        // A second connection, logged in as a user with a German locale, lets the test compare
        // both locales without touching conn.
        XDBaseConnectionImp german = new XDBaseConnectionImp(null);
        german.login("hmueller", "hmueller");
        XDLocaleInfo de = german.getXDLocaleInfo();
        XDLocaleInfo en = conn.getXDLocaleInfo();

        // With two decimals and grouping on, 1234.567 rounds to 1234.57 and is written 1,234.57 in
        // en and 1.234,57 in de, each locale with its own grouping and decimal marks.
        assertEquals("1,234.57", en.formatDouble(1234.567, 2, 0, true));
        assertEquals("1.234,57", de.formatDouble(1234.567, 2, 0, true));
        // parseDouble returns canonical text, not a double: grouping marks are dropped and the
        // decimal mark becomes a point, so both locales give 1234.5. An exponent is expanded, so
        // 1.5E3 gives 1500.
        assertEquals("1234.5", en.parseDouble("1,234.5"));
        assertEquals("1234.5", de.parseDouble("1.234,5"));
        assertEquals("1500", en.parseDouble("1.5E3"));
        // With this overload's flags, 1000 is written as 1E3, and in de 0.25 with one digit
        // becomes 2,5E-1, with the locale's decimal comma in the mantissa.
        assertEquals("1E3", en.formatDouble(1000, 0, 0, null, null, false, true, false));
        assertEquals("2,5E-1", de.formatDouble(0.25, 1, 0, null, null, false, true, false));
        assertEquals("1500", de.parseDouble("1,5E3"));
        // Text after the number fails the whole parse with NumberFormatException instead of
        // returning the leading 12.
        try {
            de.parseDouble("12 Ohm");
            fail("text after the number was accepted");
        } catch (XDEditException.NumberFormatException expected) {
        }

        // Boolean words depend on the locale: de reads wahr and writes falsch, while en reads
        // false.
        assertTrue(de.getBooleanValue("wahr"));
        assertFalse(en.getBooleanValue("false"));
        assertEquals("falsch", de.getBooleanWord(false));

        // GregorianCalendar counts months from zero, hence Calendar.MARCH. The fields are read in
        // the JVM default time zone.
        Calendar date = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30, 0);
        // en writes month/day/year with a 24-hour time. de's formatDate writes day.month.year with
        // no time.
        assertEquals("03/05/2024 14:30:00", en.formatTimestamp(date.getTime()));
        assertEquals("05.03.2024", de.formatDate(date.getTime()));

        assertEquals("Europe/Berlin", de.getXDTimeZoneInfo().getLabel());
        assertEquals("America/New_York", en.getXDTimeZoneInfo().getLabel());
        german.logout();

        // a second login on the same connection gets the new user's locale
        conn.logout();
        conn.login("hmueller", "hmueller");
        assertEquals("1.234,57", conn.getXDLocaleInfo().formatDouble(1234.567, 2, 0, true));
    }

    @Test
    public void rangeValidValuesOfANumericProperty() throws XDException {
        XDForm form = conn.getXDClassByDBName("RESISTOR").getDefaultXDForm();
        XDFormPropertyImp resistance = (XDFormPropertyImp) form.getXDFormPropertyByDBName("RESISTANCE");

        XDRangeVVSetImp valid = resistance.getXDRangeVVSet(XDVVQueryTypeENC.VALID);
        // executeQuery returns the number of ranges found. A numeric property gives a single
        // min/max pair, here 22 to 4700 over all resistors.
        assertEquals(1, valid.executeQuery());
        XDRangeVV all = valid.getXDRangeVV(0);
        // The bounds come back as text, so they are parsed before being compared with zero
        // tolerance.
        assertEquals(22.0, Double.parseDouble(all.getMinValue()), 0);
        assertEquals(4700.0, Double.parseDouble(all.getMaxValue()), 0);

        // qualified: only the items that the form's values select (tolerance 5%)
        form.getXDFormPropertyByDBName("TOLERANCE").setStringValue("5");
        XDRangeVVSetImp qualified = resistance.getXDRangeVVSet(XDVVQueryTypeENC.QUALIFIED_EXISTING);
        assertEquals(1, qualified.executeQuery());
        // The minimum stays 22 but the maximum drops from 4700 to 100, because resistors with
        // another tolerance no longer count.
        assertEquals(22.0, Double.parseDouble(qualified.getXDRangeVV(0).getMinValue()), 0);
        assertEquals(100.0, Double.parseDouble(qualified.getXDRangeVV(0).getMaxValue()), 0);
    }

    @Test
    public void rangeValidValuesNeedANumericProperty() throws XDException {
        XDForm form = conn.getXDClassByDBName("RESISTOR").getDefaultXDForm();
        XDFormPropertyImp partNumber = (XDFormPropertyImp) form.getXDFormPropertyByDBName("PART_NUMBER");
        try {
            // A text property gets no range set: the XDException is thrown as the set is
            // requested, before any query.
            partNumber.getXDRangeVVSet(XDVVQueryTypeENC.VALID);
            fail("a text property got range valid values");
        } catch (XDException expected) {
        }
    }

    @Test
    public void relationNodeDescribesClassPropertyAndDirection() throws XDException {
        XDForm form = conn.getXDClassByDBName("S_UPG_CLASS").getDefaultXDForm();
        // S_UPG_CLASS's pointer property, read through its default form and cast to the
        // implementation type that the node constructor takes.
        XDPropertyImp groupPointer = (XDPropertyImp) form.getXDFormPropertyByDBName("S_UPG_PMG_ID");
        // Each node built with this path is added to the path's _nodes, so the two nodes below
        // give a size of 2.
        XDRelationPathImp path = new XDRelationPathImp(conn);

        XDRelationNodeImp out = new XDRelationNodeImp(path, "S_UPG_CLASS", groupPointer, XDRelationDirectionENC.OUTGOING);
        XDRelationNodeImp in = new XDRelationNodeImp(path, "S_UPG_CLASS", groupPointer, XDRelationDirectionENC.INCOMING);

        String className = conn.getXDClassByDBName("S_UPG_CLASS").getName();
        // toString puts the arrow on the side of travel: OUTGOING prints as name::label-> and
        // INCOMING as <-name::label, using the class name and the property label.
        assertEquals(className + "::" + groupPointer.getLabel() + "->", out.toString());
        assertEquals("<-" + className + "::" + groupPointer.getLabel(), in.toString());
        // getXDClass returns the class named by the DB name given to the constructor.
        assertEquals("S_UPG_CLASS", out.getXDClass().getDBName());
        assertEquals(2, path._nodes.size());
    }
}
