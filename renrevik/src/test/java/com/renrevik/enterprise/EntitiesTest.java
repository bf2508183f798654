package com.renrevik.enterprise;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;

import org.junit.Test;

import com.renrevik.enterprise.department.Department;
import com.renrevik.enterprise.secureuser.ISecUser;
import com.renrevik.enterprise.secureuser.SecUser;

public class EntitiesTest {

    private static Department dept(String name, long id) {
        return new Department(name, id, true, name + " desc", new Date(0));
    }

    @Test
    public void departmentActiveCodes() {
        Department d = dept("Sales", 1);
        assertEquals(0, d.getActiveStatus());
        d.setActive(false);
        assertEquals(10, d.getActiveStatus());
        assertFalse(d.isActive());
        d.setActiveStatus(0);
        assertTrue(d.isActive());
        assertEquals(10, new Department("x", 2, false, null, null).getActiveStatus());
        try {
            d.setActiveStatus(20);
            fail("unknown code");
        } catch (IllegalStateException expected) {
        }
        assertTrue(d.isActive());
    }

    @Test
    public void departmentEqualityByIdAndClone() {
        Department d = dept("Sales", 1);
        assertEquals(d, dept("Other", 1));
        assertNotEquals(d, dept("Sales", 2));
        assertNotEquals(d, "1");

        d.setActive(false);
        Department c = (Department) d.clone();
        assertNotSame(d, c);
        assertEquals(d, c);
        assertEquals("Sales", c.getName());
        assertEquals("Sales desc", c.getDescription());
        assertFalse(c.isActive());
        assertEquals("1", c._getValue());
        assertEquals("Sales", c._getText());
        c.setKey("42");
        assertEquals(42, c.getID());
        assertEquals("Sales", c.getName());
    }

    private static SecUser user() {
        return new SecUser(7, "jdoe", "j&d@example.com", "John Doe", "John", "", "Doe", "", "",
                "555", false, true, ISecUser.STATUS_ACTIVE, "John \"JD\" <Doe> & 'co'");
    }

    @Test
    public void secUserStatusNames() {
        SecUser u = user();
        assertEquals(ISecUser.STATUS_ACTIVE_NAME, u.getDisplayNameForStatus(ISecUser.STATUS_ACTIVE));
        assertEquals(ISecUser.STATUS_UNAPPROVED_NAME, u.getDisplayNameForStatus(ISecUser.STATUS_UNAPPROVED));
        assertEquals(ISecUser.STATUS_PWLOCKEDOUT_NAME, u.getDisplayNameForStatus(ISecUser.STATUS_PWLOCKEDOUT));
        assertEquals(ISecUser.STATUS_INACTIVE_NAME, u.getDisplayNameForStatus(ISecUser.STATUS_INACTIVE));
        try {
            u.getDisplayNameForStatus(40);
            fail("unknown status");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("40"));
        }
    }

    @Test
    public void secUserDepartments() {
        Department a = dept("a", 1), b = dept("b", 2), c = dept("c", 3);
        SecUser u = user();
        u.addDepartment(a);
        u.addDepartment(b);
        u.addDepartment(dept("b again", 2));
        u.addDepartment(c);
        Department[] before = u.getDepartments();
        assertArrayEquals(new Department[] {a, b, c}, before);
        assertEquals("b", before[1].getName());

        u.removeDepartment(b);
        assertArrayEquals(new Department[] {a, c}, u.getDepartments());
        assertEquals(3, before.length);
        u.addDepartment(b);
        u.removeDepartment(a);
        assertArrayEquals(new Department[] {c, b}, u.getDepartments());
        u.removeDepartment(b);
        assertArrayEquals(new Department[] {c}, u.getDepartments());
        u.removeDepartment(dept("none", 9));
        assertArrayEquals(new Department[] {c}, u.getDepartments());

        SecUser copy = new SecUser(u);
        assertEquals(7, copy.getID());
        assertEquals("jdoe", copy.getUserName());
        assertArrayEquals(new Department[] {c}, copy.getDepartments());
    }

    @Test
    public void secUserKeyAndReadOnlySelectItem() {
        SecUser u = user();
        u.setKey("42");
        assertEquals(42, u.getID());
        assertEquals("42", u._getValue());
        assertEquals(u.getDisplayName(), u._getText());
        try {
            u._setText("x");
            fail("read-only text");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            u._setValue("x");
            fail("read-only value");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void secUserToXml() {
        SecUser u = user();
        assertEquals("<secuser id=\"7\">\r\n"
                + "  <displayName>John &quot;JD&quot; &lt;Doe&gt; &amp; &apos;co&apos;</displayName>\r\n"
                + "  <emailAddress>j&amp;d@example.com</emailAddress>\r\n"
                + "  <activeStatus>0</activeStatus>\r\n"
                + "</secuser>\r\n", u.toXML());
        assertEquals(u.toXML(), u.toXML(""));
        assertTrue(u.toXML("user").startsWith("<user id=\"7\">"));
        assertTrue(u.toXML("user").endsWith("</user>\r\n"));
    }
}
