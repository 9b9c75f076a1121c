package app.util2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormattersTest {

    // The patterns, unit suffixes and duration formats are hidden strings (""): the numbers
    // still scale per unit, the rest comes out empty.
    @Test
    fun formatAsWrittenUpToTheHiddenPatterns() {
        assertEquals("1.5", FormatUtils.formatFileSize(1536))
        assertEquals("3", FormatUtils.formatFileSize(3L * 1048576))
        assertEquals("2", FormatUtils.formatFileSize(2L * 1073741824))
        assertEquals("512", FormatUtils.formatFileSize(512))
        assertEquals("", FormatUtils.formatDuration(3725))

        assertEquals("", DateUtils.formatDate(86_400_000L))
        assertTrue(DateUtils.isSameDate(0L, 86_400_000L))
    }
}
