/*
 * Tests how ContentSource reads a stored name and toggles to its other source, how DesktopOS is
 * picked from an OS name string, and which strings isValidUrl accepts.
 */
package base

import di.ContentSource
import di.DesktopOS
import di.OSPlatform
import di.createOsPlatform
import di.isValidUrl
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

class PlatformAndColorTest {
    @Test
    fun contentSourceFromAndOther() {
        assertEquals(ContentSource.Draft, ContentSource.from("draft"))
        assertEquals(ContentSource.Live, ContentSource.from("live"))
        // Only "draft" is read back; a stored "demo" opens the live schedule.
        assertEquals(ContentSource.Live, ContentSource.from("demo"))
        assertEquals(ContentSource.Draft, ContentSource.Live.other())
        assertEquals(ContentSource.Live, ContentSource.Draft.other())
        // Demo toggles to Live, the same as Draft does.
        assertEquals(ContentSource.Live, ContentSource.Demo.other())
    }

    @Test
    fun desktopOsFromName() {
        assertEquals(DesktopOS.Mac, DesktopOS.from("Mac OS X"))
        // Only the Mac name maps to Mac here; Linux and Windows names both give Other.
        assertEquals(DesktopOS.Other, DesktopOS.from("Linux"))
        assertEquals(DesktopOS.Other, DesktopOS.from("Windows 11"))
        // Running on the JVM, createOsPlatform is expected to return a Desktop platform named
        // "desktop".
        val platform = createOsPlatform()
        assertIs<OSPlatform.Desktop>(platform)
        assertEquals("desktop", platform.platformName)
    }

    @Test
    fun urlsNeedHttpAndAHost() {
        assertTrue(isValidUrl("https://example.com/tickets"))
        assertTrue(isValidUrl("http://shop.example.org"))
        assertFalse(isValidUrl("example.com"))
        assertFalse(isValidUrl("ftp://example.com"))
        // An http scheme alone is not enough: localhost and a host containing a space are both
        // rejected.
        assertFalse(isValidUrl("https://localhost"))
        assertFalse(isValidUrl("https://exa mple.com"))
    }
}
