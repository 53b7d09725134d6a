/*
 * Top-level helpers, exposed to Java as the StringUtils class, that mostly append a fixed series
 * of values to a StringBuilder or join them with +, plus a few that show a toast, log, record an
 * error or apply a callback to one array element. The append helpers change the builder they are
 * given. Where they return a String, it is the builder's whole content, so text already in the
 * builder comes back too. No helper keeps state of its own, and each appends its values left to
 * right.
 */
@file:JvmName("StringUtils")

package app.text

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.net.Uri
import android.util.Base64
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.prefs.ServiceRegistry
import app.toast.ToastBuilder
import app.toast.ToastStyle
import com.google.android.exoplayer2.util.Log
import com.networkbench.agent.impl.d.e_2
import com.networkbench.agent.impl.d.h
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTransactionState
import com.networkbench.agent.impl.util.ah
import com.tencent.open.utils.Util
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.ralsavex.huntersopentandard.business.check.view.IPhoneQuotationView
import com.ralsavex.uilib.dialog.module.NewComerDialog
import kotlin.jvm.internal.InlineMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

/**
 * Appends the value of ah.b() and then str, and returns everything in sb, so any earlier text in
 * sb is at the front of the result.
 */
fun appendAgentInfo(sb: StringBuilder, str: String): String { sb.append(ah.b()); sb.append(str); return sb.toString() }

/**
 * A null middle is appended as the four characters "null", so an empty builder with null and '!'
 * gives "null!".
 */
fun appendObjectAndChar(sb: StringBuilder, middle: String?, suffix: Char): String { sb.append(middle); sb.append(suffix); return sb.toString() }

fun appendStringAndChar(sb: StringBuilder, text: String, suffix: Char): String { sb.append(text); sb.append(suffix); return sb.toString() }

fun appendStringAndTwoChars(sb: StringBuilder, text: String, second: Char, third: Char): String { sb.append(text); sb.append(second); sb.append(third); return sb.toString() }

fun appendTwoStrings(sb: StringBuilder, first: String, second: String): String { sb.append(first); sb.append(second); return sb.toString() }

fun appendThreeStrings(sb: StringBuilder, first: String, second: String, third: String): String { sb.append(first); sb.append(second); sb.append(third); return sb.toString() }

fun newBuilderWithChar(prefix: Char): StringBuilder { return StringBuilder().append(prefix) }

/**
 * initialCapacity only presizes the buffer: a capacity that is too small still grows, but a
 * negative one throws NegativeArraySizeException.
 */
fun newSizedBuilderWithFour(initialCapacity: Int, first: String, second: String, third: String, fourth: String): StringBuilder { return StringBuilder(initialCapacity).append(first).append(second).append(third).append(fourth) }

/**
 * Int arithmetic wraps on overflow. For example, "a" has hashCode 97, so offset 1 and multiplier
 * 31 give (97 + 1) * 31 = 3038.
 */
fun hashStringMix(value: String, offset: Int, multiplier: Int): Int { return (value.hashCode() + offset) * multiplier }

fun newBuilderWithString(seed: String): StringBuilder { return StringBuilder().append(seed) }

fun newBuilderStringIntString(prefix: String, middle: Int, suffix: String): StringBuilder { return StringBuilder().append(prefix).append(middle).append(suffix) }

fun newBuilderMixedFive(prefix: String, left: Int, middle: String, right: Int, suffix: String): StringBuilder { return StringBuilder().append(prefix).append(left).append(middle).append(right).append(suffix) }

fun newBuilderStringLongString(prefix: String, middle: Long, suffix: String): StringBuilder { return StringBuilder().append(prefix).append(middle).append(suffix) }

fun newBuilderTwoStrings(prefix: String, suffix: String): StringBuilder { return StringBuilder().append(prefix).append(suffix) }

fun newBuilderThreeStrings(prefix: String, middle: String, suffix: String): StringBuilder { return StringBuilder().append(prefix).append(middle).append(suffix) }

/**
 * Appends all five arguments in order, first through fifth.
 */
fun newBuilderFourStrings(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder { return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth) }

/**
 * Replaces any list already stored under key with a new empty one and returns that new list, so
 * items collected earlier for the key leave the map.
 */
fun <T, U> putNewListInLinkedMap(map: LinkedHashMap<T, ArrayList<U>>, key: T): ArrayList<U> { return ArrayList<U>().also { map[key] = it } }

/**
 * Same replacement rule as putNewListInLinkedMap for any MutableMap; the list returned is the one
 * handed to the map.
 */
fun <K, V> putNewListInMap(map: MutableMap<K, ArrayList<V>>, key: K): ArrayList<V> { val arrayList = ArrayList<V>(); map[key] = arrayList; return arrayList }

/**
 * Throws NullPointerException naming receiverName or blockName if either is null, which can happen
 * only from Java; block is not called here, so the caller drives the returned iterator.
 */
fun <T> Iterable<T>.iterateIterable(receiverName: String, block: (T) -> Unit, blockName: String): Iterator<T> { Intrinsics.checkNotNullParameter(this, receiverName); Intrinsics.checkNotNullParameter(block, blockName); return iterator() }

/**
 * other is read as unsigned before the add, so negatives wrap: 5u.addToUInt(-1) adds 4294967295u
 * and yields 4u.
 */
fun UInt.addToUInt(other: Int): UInt { return plus(other.toUInt()) }

fun <T> Sequence<T>.iterateSequence(receiverName: String, block: (T) -> Unit, blockName: String): Iterator<T> { Intrinsics.checkNotNullParameter(this, receiverName); Intrinsics.checkNotNullParameter(block, blockName); return iterator() }

/**
 * getOrThrow rethrows the stored exception of a failed Result; on success the value is dropped and
 * a new ObjectRef with a null element is returned.
 */
fun <T> Result<T>.newObjectRef(): Ref.ObjectRef<T?> { getOrThrow(); return Ref.ObjectRef() }

/**
 * Restores the canvas to save count start, between InlineMarker.finallyStart(metricsCount) and
 * InlineMarker.finallyEnd(end).
 */
fun restoreCanvasState(metricsCount: Int, callback: Canvas, start: Int, end: Int) { InlineMarker.finallyStart(metricsCount); callback.restoreToCount(start); InlineMarker.finallyEnd(end) }

/**
 * Builds prefix followed by the decimal code, so "err " and 404 give "err 404", and logs that at
 * warning level under tag.
 */
fun logWarningWithCode(initialCapacity: Int, prefix: String, code: Int, tag: String) { Log.w(tag, StringBuilder(initialCapacity).append(prefix).append(code).toString()) }

/**
 * Wraps the three values in one UiError and passes it to listener.onError on the calling thread.
 */
fun notifyUiError(errorCode: Int, errorMessage: String, errorDetail: String, listener: IUiListener) { listener.onError(UiError(errorCode, errorMessage, errorDetail)) }

/**
 * Puts the pairs in order from first to fourth, so when two keys are equal the later value wins;
 * firstKey equal to thirdKey leaves thirdValue stored.
 */
fun putFourEntries(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String, thirdValue: Int, thirdKey: String, fourthValue: Int, fourthKey: String) { map.put(firstKey, firstValue); map.put(secondKey, secondValue); map.put(thirdKey, thirdValue); map.put(fourthKey, fourthValue) }

/**
 * Example: regionY 10, regionHeight 4, page 0.5 and section 2 give (10 - 4) * 0.5 + 2 = 5.
 */
fun interpolate(regionY: Float, regionHeight: Float, page: Float, section: Float): Float { return (regionY - regionHeight) * page + section }

/**
 * Shows a toast of content in the type style, tied to this activity, then calls
 * NBSActionInstrumentation.onClickEventExit().
 */
fun Activity.trackActivityClick(content: String, type: ToastStyle) { ToastBuilder.makeWithActivity(this, content, type).show(); NBSActionInstrumentation.onClickEventExit() }

/**
 * An Int's hashCode is the value itself, so resource 5, offset 1 and multiplier 31 give (5 + 1) *
 * 31 = 186.
 */
fun hashCombine(resource: Int, offset: Int, multiplier: Int): Int { return (resource.hashCode() + offset) * multiplier }

/**
 * colorRes is resolved through the view's context, so it must be a color resource id; an unknown
 * id makes getColor throw Resources.NotFoundException.
 */
fun IPhoneQuotationView.setTextColorFromResource(colorRes: Int, textView: TextView) { return textView.setTextColor(context.getColor(colorRes)) }

/**
 * Counts back from the end: index 1 is the last element and index size is the first; 0, or a value
 * above size, throws IndexOutOfBoundsException.
 */
fun <T> List<T>.getFromEnd(index: Int): T { return get(size - index) }

/**
 * Appends the dialog's formatTime result for time and then suffix; nothing is returned, so the
 * caller reads end afterwards.
 */
fun NewComerDialog.appendDialogValue(time: Long, end: StringBuilder, suffix: Char) { end.append(formatTime(time)); end.append(suffix) }

/**
 * An index outside the array throws IndexOutOfBoundsException before block runs; the UInt, ULong
 * and UShort variants below follow the same rule.
 */
fun UByteArray.invokeWithUByte(index: Int, block: (UByte) -> Any?): Any? { return block(get(index)) }

/**
 * Records the exception's toString() as the error text under code start, then sets durationMs as
 * the status code.
 */
fun recordErrorState(scrollHeight: Exception, state: NBSTransactionState, start: Int, durationMs: Int) { state.setErrorCode(start, scrollHeight.toString()); state.setStatusCode(durationMs) }

fun UIntArray.invokeWithUInt(index: Int, block: (UInt) -> Any?): Any? { return block(get(index)) }

/**
 * head and elementData are private to ArrayDeque, so they are read by reflection: the receiver's
 * head plus start, wrapped once by callback's capacity.
 */
fun ArrayDeque<Any?>.positiveModIndex(start: Int, callback: ArrayDeque<Any?>): Int { val index = ArrayDeque::class.java.getDeclaredField("head").apply { isAccessible = true }.getInt(this) + start; val capacity = (ArrayDeque::class.java.getDeclaredField("elementData").apply { isAccessible = true }.get(callback) as Array<*>).size; return if (index >= capacity) index - capacity else index }

fun ULongArray.invokeWithULong(index: Int, block: (ULong) -> Any?): Any? { return block(get(index)) }

/**
 * end is passed as the Base64 flags. info receives the encoded text, and buffer then receives all
 * of info, including anything info already held.
 */
fun appendBase64Utf8(text: String, end: Int, info: StringBuilder, buffer: StringBuffer) { info.append(Base64.encodeToString(Util.getBytesUTF8(text), end)); buffer.append(info.toString()) }

fun UShortArray.invokeWithUShort(index: Int, block: (UShort) -> Any?): Any? { return block(get(index)) }

/**
 * Same as trackActivityClick, but the toast is built without an activity.
 */
fun trackClickString(content: String, type: ToastStyle) { ToastBuilder.make(content, type).show(); NBSActionInstrumentation.onClickEventExit() }

/**
 * middle and suffix are appended as adjacent decimals with no separator, so "id" with 12 and 3
 * gives "id123".
 */
fun formatIntStringInt(initialCapacity: Int, prefix: String, middle: Int, suffix: Int): String { return StringBuilder(initialCapacity).append(prefix).append(middle).append(suffix).toString() }

/**
 * dpi and density are joined with no separator before being passed to logger.a.
 */
fun logConcatenated(dpi: String, density: String, logger: e_2) { return logger.a(dpi + density) }

/**
 * Appends number as unsigned lowercase hex: 255 gives "ff" and -1 gives "ffffffff".
 */
fun appendHexInt(number: Int, info: StringBuilder): String { info.append(Integer.toHexString(number)); return info.toString() }

/**
 * The array is spread as the format arguments, and String.format uses the default locale, so
 * decimals may print with a comma.
 */
fun appendFormatted(format: String, number: Array<out Any?>, info: StringBuilder, suffix: String) { info.append(String.format(format, *number)); info.append(suffix) }

/**
 * Appends the same text as RecyclerView's package-private exceptionLabel().
 */
fun RecyclerView.appendExceptionLabel(info: StringBuilder): String { info.append(" " + toString() + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context); return info.toString() }

fun appendMixedValues(info: StringBuilder, first: Int, middle: String, start2: Int, end2: String) { info.append(first); info.append(middle); info.append(start2); info.append(end2) }

fun concatStringInt(prefix: String, threshold: Int): String { return prefix + threshold }

fun appendStringCharString(sb: StringBuilder, prefix: String, label: Char, suffix: String) { sb.append(prefix); sb.append(label); sb.append(suffix) }

/**
 * end is exclusive, so "hello" with 1 and 3 appends "el"; a start or end outside 0..length, or a
 * start above end, throws StringIndexOutOfBoundsException.
 */
fun appendSubstring(tab: String, start: Int, end: Int, info: StringBuilder, suffix: String): String { info.append(tab.substring(start, end)); info.append(suffix); return info.toString() }

fun appendThreeToBuilder(sb: StringBuilder, first: String, second: String, third: String) { sb.append(first); sb.append(second); sb.append(third) }

/**
 * Checks both arguments as iterateIterable does and returns the length without calling block.
 */
fun CharSequence.charSequenceLength(receiverName: String, block: (Char) -> Unit, blockName: String): Int { Intrinsics.checkNotNullParameter(this, receiverName); Intrinsics.checkNotNullParameter(block, blockName); return length }

fun appendFourToBuilder(sb: StringBuilder, first: String, second: String, third: String, fourth: String) { sb.append(first); sb.append(second); sb.append(third); sb.append(fourth) }

fun concatStringIntString(prefix: String, threshold: Int, suffix: String): String { return prefix + threshold + suffix }

/**
 * A null message is appended as "null", and the builder's whole content is then passed to h.q.
 */
fun Throwable.reportThrowableMessage(builder: StringBuilder) { builder.append(message); h.q(builder.toString()) }

fun concatStringIntStringInt(prefix: String, number: Int, middle: String, secondNumber: Int): String { return prefix + number + middle + secondNumber }

fun Throwable.reportThrowableMessageTo(builder: StringBuilder, btn: e_2) { builder.append(message); btn.d(builder.toString()) }

/**
 * Only the first match is replaced, and a $ or \ in prefix is read as a group reference or escape:
 * text "a1b1", regex "\\d", prefix "x" and number 2 give "ax2b1".
 */
fun replaceFirstWithConcat(prefix: String, number: Int, text: String, regex: String): String { return text.replaceFirst(regex.toRegex(), prefix + number) }

/**
 * Shows the toast first, then returns the context from ServiceRegistry.getActivityResources().
 */
fun trackAndGetContext(content: String, type: ToastStyle): Context { ToastBuilder.make(content, type).show(); return ServiceRegistry.getActivityResources().getContext() }

fun concatLong(prefix: String, threshold: Long): String { return prefix + threshold }

fun Throwable.logThrowableMessage(builder: StringBuilder, btn: e_2) { builder.append(message); btn.e(builder.toString()) }

fun concatUri(prefix: String, uri: Uri): String { return prefix + uri }

/**
 * Creates the exception, calls NBSActionInstrumentation.onClickEventExit(), and returns the
 * exception without throwing it, so the caller must throw it.
 */
fun stringToNullPointerException(msg: String): NullPointerException { return NullPointerException(msg).also { NBSActionInstrumentation.onClickEventExit() } }

fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String { return prefix + fragment + suffix }

/**
 * Because the function is inline, block may use a non-local return, which leaves the calling
 * function.
 */
inline fun CharSequence.invokeWithCharAt(index: Int, block: (Char) -> Any?): Any? { return block(get(index)) }

fun concatTwoStrings(prefix: String, suffix: String): String { return prefix + suffix }

fun concatStringsAndInt(prefix: String, middle: String, suffix: Int): String { return prefix + middle + suffix }

fun concatThreeStrings(prefix: String, middle: String, suffix: String): String { return prefix + middle + suffix }

fun concatFourStrings(prefix: String, middle: String, suffix: String, end: String): String { return prefix + middle + suffix + end }

/**
 * A null prefix counts as "null", which is four characters, so null and 2 give 6.
 */
fun stringLengthPlus(prefix: String?, suffix: Int): Int { return prefix.toString().length + suffix }

fun appendIntAndChar(sb: StringBuilder, prefix: Int, middle: Char): String { sb.append(prefix); sb.append(middle); return sb.toString() }

fun appendIntAndString(sb: StringBuilder, value: Int, suffix: String): String { sb.append(value); sb.append(suffix); return sb.toString() }
