/*
 * Tests the validation rules on their own, then through a FlowValidatorController that gathers the
 * errors of the MutableEditTextStateFlow fields given it, then a field bound to an EditText. A
 * rule's isValid returns its error text for a bad value and null for a good one.
 */
package app.pago.fieldvalidator

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.pago.fieldvalidator.editTextStateFlow.MutableEditTextStateFlow
import app.pago.fieldvalidator.rules.AmountRule
import app.pago.fieldvalidator.rules.EmptyStringRule
import app.pago.fieldvalidator.rules.MandatoryRegexRule
import app.pago.fieldvalidator.rules.RegexRule
import app.pago.fieldvalidator.rules.StringSizeRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FieldValidationTest {

    @Test
    fun rulesGiveTheirErrorOnlyForBadValues() {
        assertEquals("empty", EmptyStringRule("empty").isValid(""))
        assertNull(EmptyStringRule("empty").isValid("a"))
        val size = StringSizeRule("size", minSize = 2, maxSize = 8)
        // With minimum 2 and maximum 8, "home" (4 characters) passes, "a" (1) is too short and
        // "123456789" (9) is too long.
        assertEquals(listOf("size", null, "size"), listOf("a", "home", "123456789").map(size::isValid))
        val digits = RegexRule(Regex("[0-9]+"), "digits")
        // A null value fails the regex rule instead of being skipped.
        assertEquals(listOf("digits", null, "digits"), listOf("12a", "123", null).map(digits::isValid))
        // With isMandatory false, an empty value is accepted without matching; with true, it must
        // match.
        assertNull(MandatoryRegexRule(Regex("[0-9]+"), "digits", isMandatory = false).isValid(""))
        assertEquals("digits", MandatoryRegexRule(Regex("[0-9]+"), "digits", isMandatory = true).isValid(""))
        val amount = AmountRule(minNumber = 10.0, maxNumber = 100.0, error = "amount")
        // "10", equal to the minimum, passes; "9.99" is below it, "101" is above the maximum, and
        // a comma decimal is refused.
        assertEquals(listOf(null, "amount", "amount", "amount"), listOf("10", "9.99", "1,5", "101").map(amount::isValid))
    }

    @Test
    fun controllerReportsTheErrorsOfItsFields() {
        val controller = FlowValidatorController<String>()
        val name = MutableEditTextStateFlow(
            value = "", validatorControllers = controller,
            validatorRules = listOf(EmptyStringRule("empty"), StringSizeRule("max 8", maxSize = 8))
        )
        val code = MutableEditTextStateFlow("12", listOf(controller), listOf(RegexRule(Regex("[0-9]+"), "digits")))

        // The empty name is the only failure. With emitError true, the error is also written onto
        // the field.
        assertEquals(listOf("empty"), controller.validateOnce(emitError = true))
        assertEquals("empty", name.error)
        name.value = "a long name"
        code.value = "x1"
        // Errors come in field order: the name's size error first, then the code's regex error.
        assertEquals(listOf("max 8", "digits"), controller.validateOnce())
        name.value = "home"
        code.value = "7"
        assertTrue(controller.validateOnce().isEmpty())
    }

    @Test
    fun boundEditTextShowsTheErrorOnFocusLossAndClearsItOnTyping() {
        val name = MutableEditTextStateFlow("", FlowValidatorController(), listOf(EmptyStringRule("empty")))
        val editText = EditText(ApplicationProvider.getApplicationContext())
        name.bindToView(editText)

        // Calls the focus listener set by bindToView with hasFocus false, which puts the
        // empty-value error on errorFlow.
        editText.onFocusChangeListener.onFocusChange(editText, false)
        assertEquals("empty", name.errorFlow.value)
        // Typing updates the field's value and clears its error.
        editText.setText("home")
        assertNull(name.errorFlow.value)
        assertEquals("home", name.value)
    }
}
