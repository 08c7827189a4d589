/*
 * Holds small reusable RxJava function objects and Koin lookup providers that the editor uses to
 * build, filter and rearrange its tools, fields and attachments. Page filters narrow collections
 * to a single page, while mappers and combiners reshape stream values or reduce them to Unit. The
 * Koin providers resolve dependencies only when invoked, and the editor-scoped ones do so inside a
 * scope found or created by id. The one path that changes data is DecrementPageFunction, which
 * rewrites field page numbers taken from fieldsProvider and then passes the list back through
 * fieldsProvider.rearrange.
 */
package com.dratavo.signnownew.screen_editor.logic

import com.google.gson.Gson
import com.dratavo.signnownew.data.DocumentLocalRepository
import com.dratavo.signnownew.data.FoldersStorage
import com.dratavo.signnownew.data.UserLocalStorage
import com.dratavo.signnownew.network.response.Attachment
import com.dratavo.signnownew.network.response.Document
import com.dratavo.signnownew.screen_editor.CalculatedFieldManager
import com.dratavo.signnownew.screen_editor.DocumentEditorSession
import com.dratavo.signnownew.screen_editor.EditorContents
import com.dratavo.signnownew.screen_editor.EditorToolsManager
import com.dratavo.signnownew.screen_editor.FieldConditionalState
import com.dratavo.signnownew.screen_editor.fields.Field
import com.dratavo.signnownew.screen_editor.tools.AttachmentTool
import com.dratavo.signnownew.screen_editor.tools.TextTool
import com.dratavo.signnownew.screen_editor.tools.Tool
import com.dratavo.signnownew.utils.LocalDocumentsCache
import com.dratavo.signnownew.app.config.flags.AppConfig
import com.dratavo.signnownew.utils.editor.EditorSessionPreference
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.operators.observable.ObservableJust
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * fieldsProvider is the only state here, and only the inner classes under DecrementPageFunction
 * read it; the nested non-inner classes carry just their own constructor values.
 */
internal class EditFieldData(private val fieldsProvider: FieldsProvider) {

    /**
     * Emits no item and signals NoSuchElementException straight away, so subscribers go directly
     * to onError.
     */
    object NoPaymentAmountErrorProvider: () -> Observable<Float> {
        override fun invoke(): Observable<Float> = Observable.error(NoSuchElementException("No field with payment amount"))
    }

    /**
     * Commas become dots, so "12,50" parses to 12.5. Text that is not a number makes toFloat throw
     * inside invoke, before any Observable exists, rather than as an onError.
     */
    object FloatParser: (String) -> Observable<Float> {
        override fun invoke(text: String) = Observable.just(text.replace(",", ".").toFloat())
    }

    data class RearrangePair(val from: Int, val to: Int)

    /**
     * A null attachments list becomes an empty list, so one empty list is still emitted. For
     * example, attachments on pages 0, 1 and 1 with page = 1 give a list of the two on page 1.
     */
    class AttachmentPageFilter(private val page: Int): Function<Document, Observable<List<Attachment>>> {

        override fun apply(document: Document): Observable<List<Attachment>> {
            return document.attachments?.filter { it.pageNumber == page }.orEmpty()
                .let { Observable.just(it) }
        }
    }

    class ToolPageFilter(private val page: Int): Predicate<Tool<*>> {
        override fun test(t: Tool<*>) = t.pageNumber == page
    }

    /**
     * Field.pageNumber is nullable, and a null never equals an Int page, so fields without a page
     * are always filtered out.
     */
    class FieldPageFilter(private val page: Int): Predicate<Field> {
        override fun test(t: Field) = t.pageNumber == page
    }

    /**
     * Emits one item per attachment and then completes; an empty list completes with no items.
     */
    object AttachmentListWrapper: Function<List<Attachment>, Observable<Attachment>> {

        override fun apply(attachments: List<Attachment>): Observable<Attachment> = Observable.fromIterable(attachments)
    }

    /**
     * Tools come first and fields second, matching the order of the EditorContents constructor
     * arguments.
     */
    object EditorContentCombiner: BiFunction<List<Tool<*>>, List<Field>, EditorContents> {

        override fun apply(tools: List<Tool<*>>, fields: List<Field>) = EditorContents(tools, fields)
    }

    /**
     * Ignores its Unit input and returns the list captured at construction, the same instance each
     * time.
     */
    class ConstantListMapper(private val list: List<Any>): Function<Unit, List<Any>> {

        override fun apply(t: Unit) = list
    }

    /**
     * Appends to the caller's mutable list as a side effect. A ToolListMapper built on the same
     * list then returns it with these attachment tools already added.
     */
    class AddAllToolsConsumer(private val toolsList: MutableList<Tool<*>>): Consumer<List<AttachmentTool>> {

        override fun accept(t: List<AttachmentTool>) {
            toolsList.addAll(t)
        }
    }

    class ToolListMapper(private val list: List<Tool<*>>): Function<List<AttachmentTool>, List<Tool<*>>> {

        override fun apply(t: List<AttachmentTool>) = list
    }

    /**
     * Each invoke resolves from the root Koin container, forwarding qualifier and parameters
     * unchanged. The result is typed Any? so it fits where an untyped Function0 is expected.
     */
    class KoinDocumentLocalRepositoryProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<DocumentLocalRepository>(qualifier, parameters)
            }
        }
    }

    class KoinFoldersStorageProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<FoldersStorage>(qualifier, parameters)
            }
        }
    }

    class KoinUserLocalStorageProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<UserLocalStorage>(qualifier, parameters)
            }
        }
    }

    /**
     * getOrCreateScope returns the existing scope for a known id, so the editor-scoped providers
     * given the same id resolve from one shared "EDITOR_SCOPE_NAME" scope.
     */
    class KoinScopedEditorProvider(private val koinComponent: KoinComponent, private val editorKoinScopeId: String,
                                   private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<Any?> {
        override fun invoke(): Any? {
            return with(koinComponent){
                getKoin().getOrCreateScope(editorKoinScopeId, named("EDITOR_SCOPE_NAME")).get<DocumentEditorSession>(qualifier, parameters)
            }
        }
    }

    class KoinScopedSigningFlowManagerProvider(private val koinComponent: KoinComponent, private val editorKoinScopeId: String,
                                    private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<Any?> {
        override fun invoke(): Any? {
            return with(koinComponent){
                getKoin().getOrCreateScope(editorKoinScopeId, named("EDITOR_SCOPE_NAME")).get<SigningFlowManager>(qualifier, parameters)
            }
        }
    }

    class KoinScopedEditorToolsManagerProvider(private val koinComponent: KoinComponent, private val editorKoinScopeId: String,
                                   private val qualifier: Qualifier?, private val parameters: ParametersDefinition?):Function0<Any?> {
        override fun invoke(): Any? {
            return with(koinComponent){
                getKoin().getOrCreateScope(editorKoinScopeId, named("EDITOR_SCOPE_NAME")).get<EditorToolsManager>(qualifier, parameters)
            }
        }
    }

    class KoinEditorSessionPreferenceProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<EditorSessionPreference>(qualifier, parameters)
            }
        }
    }

    class KoinAppConfigProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                             private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<AppConfig>(qualifier, parameters)
            }
        }
    }

    class KoinGsonProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                             private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<Gson>(qualifier, parameters)
            }
        }
    }

    class KoinLocalDocumentsCacheProvider(private val koinComponent: KoinComponent, private val qualifier: Qualifier?,
                             private val parameters: ParametersDefinition?): Function0<Any?>{
        override fun invoke(): Any? {
            return with(koinComponent) {
                this.getKoin().get<LocalDocumentsCache>(qualifier, parameters)
            }
        }
    }

    /**
     * Ignores the conditional state list and re-emits the captured contents. This lets a chain
     * continue with the editor contents once conditional states arrive.
     */
    class ToEditorContentMapper(private val editorContents: EditorContents) : Function<List<FieldConditionalState>, ObservableJust<EditorContents>> {

        override fun apply(t: List<FieldConditionalState>): ObservableJust<EditorContents> {
            return ObservableJust(editorContents)
        }
    }

    /**
     * This mapper and the three below it turn any value into Unit, so streams of different types
     * can be used as plain completion signals.
     */
    object EditorEventDiscardMapper : Function<CalculatedFieldManager.CalculatedValidationEvent, Unit> {
        override fun apply(t: CalculatedFieldManager.CalculatedValidationEvent) = Unit
    }

    object ListDiscardMapper : Function<List<FieldConditionalState>, Unit> {
        override fun apply(t: List<FieldConditionalState>) = Unit
    }

    object UnitDiscardMapper : Function<Unit, Unit> {
        override fun apply(t: Unit) = Unit
    }

    object UnitListDiscardMapper : Function<List<Unit>, Unit> {
        override fun apply(t: List<Unit>) = Unit
    }

    /**
     * A null tool is skipped. Otherwise its data is set to the string "0".
     */
    object TextToolResetter: (TextTool?)->Unit{

        override fun invoke(tool: TextTool?) {
            tool?.data = "0"
        }
    }

    // Shifts the page number of every field placed after the given page down by one
    inner class DecrementPageFunction : Function1<Int, Observable<Unit>> {
        /**
         * Delegates to the method below so the class can be passed as a plain Kotlin function.
         */
        override fun invoke(pageIndex: Int) = decrementFieldPageNumberAfterPageWithIndex(pageIndex)

        /**
         * Because the chain starts from a just value, the page numbers change only when the result
         * is subscribed, not when this method is called.
         */
        fun decrementFieldPageNumberAfterPageWithIndex(index: Int) = ObservableJust(index)
                .map(DecrementPageNumberMapper(index))
                .flatMap(RearrangeFieldsMapper())

        /**
         * Reads the index stored at construction rather than the emitted value. Fields are changed
         * in place and returned as the same objects in the same order.
         */
        inner class DecrementPageNumberMapper(val index: Int): Function<Int, List<Field>> {

            override fun apply(t: Int): List<Field> {
                return fieldsProvider.fields.getFields().map { field ->
                    if ((field.pageNumber ?: 0) > index) {
                        field.pageNumber = field.pageNumber?.minus(1)
                    }
                    return@map field
                }
            }
        }

        inner class RearrangeFieldsMapper: Function<List<Field>, Observable<Unit>> {

            override fun apply(t: List<Field>): Observable<Unit> {
                // The rearrange Observable from fieldsProvider becomes the result, so the caller
                // sees the changed page numbers only once rearrange emits.
                return fieldsProvider.rearrange(t)
            }
        }
    }

    /**
     * Ignores the upstream value and runs the page shift for the pageIndex fixed at construction,
     * which suits flatMap after any kind of emission.
     */
    class DecrementPageFlatMapper(private val function1: DecrementPageFunction, private val pageIndex: Int): Function<Any, ObservableSource<Unit>> {

        override fun apply(t: Any) = function1.decrementFieldPageNumberAfterPageWithIndex(pageIndex)
    }
}
