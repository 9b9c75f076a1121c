package app.util2

import app.net.convert.RequestSigner
import java.io.UnsupportedEncodingException
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceReporterTest {

    @Test
    fun feedbackReportGoesToTheSignedBodyAndStopsAtItsHiddenCharset() {
        val error = assertThrows(UnsupportedEncodingException::class.java) { DeviceReporter.reportDevice("the picture freezes") }
        assertTrue(error.stackTrace.any { it.className.startsWith(RequestSigner::class.java.name) && it.methodName == "buildRequestBody" })
    }
}
