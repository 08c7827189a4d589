/*
 * Turns stored multisignature models into MultisignatureContent items. Each model becomes a
 * SignatureContent, kept in input order. transform may then add one stub item. It reads the
 * maximum count from an injected provider on every call.
 */
package com.dratavo.signnownew.screen_multisignature

import com.dratavo.signnownew.data.entity.MultisignatureModel
import com.dratavo.signnownew.screen_multisignature.MultisignatureContent.EmptyStub
import com.dratavo.signnownew.screen_multisignature.MultisignatureContent.MessageStub
import com.dratavo.signnownew.screen_multisignature.MultisignatureContent.SignatureContent
import org.koin.core.KoinComponent
import org.koin.core.inject

class SignatureContentMapper : KoinComponent {

    private val maxCountProvider: MaxSignaturesCountProvider by inject()

    /**
     * Copies four model fields, in order, into SignatureContent: the default flag, data, id and
     * created value.
     */
    fun map(model: MultisignatureModel): SignatureContent {
        return SignatureContent(
            model.isDefault,
            model.data,
            model.id,
            model.created
        )
    }

    fun transform(signatures: List<MultisignatureModel>, canMessageBeDisplayed: Boolean): MutableList<MultisignatureContent> {
        val maxCount = maxCountProvider.getMaxSignaturesCount()
        val models = signatures.map { model ->
            map(model)
        }.toMutableList<MultisignatureContent>()

        // A list holding exactly the maximum gets a trailing MessageStub only when the message may
        // be shown.
        if (models.size == maxCount && canMessageBeDisplayed) {
            models.add(MessageStub)
        }

        // An empty list gets the EmptyStub.
        if (models.isEmpty()) {
            models.add(EmptyStub)
        }

        return models
    }
}
