package strings

import kotlinx.coroutines.runBlocking
import myapplication.shared.generated.resources.*
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getPluralString
import org.jetbrains.compose.resources.getString
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

// Reads the string data (values/strings.commonMain.cvr) through the generated accessors.
// getString needs a display: run under xvfb-run -a.
class StringDataTest {

    @Test
    fun readsTextsArgumentsAndPlurals() = runBlocking {
        assertEquals("OK", getString(Res.string.dialog_ok).trimEnd())
        assertEquals("Are you sure?", getString(Res.string.are_you_sure).trimEnd())
        assertEquals("Question 3", getString(Res.string.faq_question_header, 3).trimEnd())
        assertEquals(
            "Publish schedule v4 and info v7",
            getString(Res.string.publishing_publish_changes_both, 4, 7).trimEnd()
        )
        assertEquals("1 change", getPluralString(Res.plurals.schedule_change_title, 1, 1).trimEnd())
        assertEquals("5 changes", getPluralString(Res.plurals.schedule_change_title, 5, 5).trimEnd())
        assertEquals("", getString(Res.string.empty_string))
    }

    // TextWithLink finds the link text inside the message with indexOf.
    @Test
    fun linkPatternsStandInTheirMessages() = runBlocking {
        listOf(
            Res.string.published_website_message to Res.string.published_website_pattern,
            Res.string.purchase_seats_usd_disclaimer to Res.string.purchase_seats_usd_disclaimer_link_pattern,
            Res.string.payments_screen_agreement_i_agree_to_publishing_terms to
                Res.string.payments_screen_agreement_terms_and_conditions_pattern,
        ).forEach { (message, link) ->
            assertTrue(getString(message).indexOf(getString(link)) >= 0, message.key)
        }
    }

    @OptIn(InternalResourceApi::class)
    @Test
    fun everyRecordParses() = runBlocking {
        val strings = mutableMapOf<String, StringResource>()
        _collectCommonMainString0Resources(strings)
        _collectCommonMainString1Resources(strings)
        _collectCommonMainString2Resources(strings)
        _collectCommonMainString3Resources(strings)
        _collectCommonMainString4Resources(strings)
        _collectCommonMainString5Resources(strings)
        _collectCommonMainString6Resources(strings)
        _collectCommonMainString7Resources(strings)
        _collectCommonMainString8Resources(strings)
        val plurals = mutableMapOf<String, PluralStringResource>()
        _collectCommonMainPlurals0Resources(plurals)
        assertEquals(827, strings.size + plurals.size)

        for ((key, res) in strings) {
            val text = getString(res)
            assertTrue(key == "empty_string" || text.isNotBlank(), "blank text for $key")
        }
        for ((key, res) in plurals) {
            assertTrue(getPluralString(res, 1, 1).contains("1"), key)
            assertTrue(getPluralString(res, 2, 2).contains("2"), key)
        }
    }
}
