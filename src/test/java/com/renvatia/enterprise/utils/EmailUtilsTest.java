/*
 * Tests the format checks in EmailUtils for email, mobile, ID card and organization code.
 */
package com.renvatia.enterprise.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EmailUtilsTest {

    @Test
    public void emailAndMobile() {
        assertTrue(EmailUtils.isEmail("hr.team@example.com.cn"));
        assertFalse(EmailUtils.isEmail("hr@example"));
        assertFalse(EmailUtils.isEmail(null));
        assertTrue(EmailUtils.isPhoneNumber("13812345678"));
        // A number starting with 12 is refused even though it has eleven digits.
        assertFalse(EmailUtils.isPhoneNumber("12812345678"));
        assertFalse(EmailUtils.isMobile("1381234567"));
    }

    @Test
    public void idCardChecksum() {
        assertTrue(EmailUtils.isIdCard("11010519491231002X"));
        assertTrue(EmailUtils.isIdCard("11010519491231002x"));
        // Changing the last digit breaks the checksum; the 15-digit form is accepted and 16 digits
        // are refused.
        assertFalse(EmailUtils.isIdCard("110105194912310021"));
        assertTrue(EmailUtils.isIdCard("110105491231002"));
        assertFalse(EmailUtils.isIdCard("1101051949123100"));
    }

    @Test
    public void organizationCode() {
        // isInvalidOrganizationCode returns false for a valid code, with or without the hyphen,
        // and also for the 18-character form.
        assertFalse(EmailUtils.isInvalidOrganizationCode("D2143569-X"));
        assertFalse(EmailUtils.isInvalidOrganizationCode("D2143569X"));
        assertTrue(EmailUtils.isInvalidOrganizationCode("D2143569-1"));
        assertFalse(EmailUtils.isInvalidOrganizationCode("91350100M000100Y43"));
        assertTrue(EmailUtils.isInvalidOrganizationCode("abc"));
    }
}
