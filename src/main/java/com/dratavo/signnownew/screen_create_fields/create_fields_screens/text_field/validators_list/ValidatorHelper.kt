/*
 * Turns the validator records from the server into one flat list for display. parseValidators maps
 * each record to a ValidatorItem, then groupList builds the list in four category blocks, each a
 * CategoryHeader followed by that category's items. Items whose category matches none of the four
 * names are dropped.
 */
package com.dratavo.signnownew.screen_create_fields.create_fields_screens.text_field.validators_list

import com.dratavo.signnownew.network.response.TextValidatorPOJO

class ValidatorHelper {

    /**
     * Headers are added even when their category has no items, so an empty block still shows its
     * header.
     */
    private fun groupList(list: List<BaseValidator>): MutableList<BaseValidator> {
        val item = mutableListOf<BaseValidator>()
        item.add(CategoryHeader(name = DATES_AND_TIMES))
        item.addAll(this.filterByCategory(DATES_AND_TIMES, list))
        item.add(CategoryHeader(name = STRINGS))
        item.addAll(this.filterByCategory(STRINGS, list))
        item.add(CategoryHeader(name = NUMBER))
        item.addAll(this.filterByCategory(NUMBER, list))
        item.add(CategoryHeader(name = CURRENCY_AMOUNT))
        item.addAll(this.filterByCategory(CURRENCY_AMOUNT, list))
        return item
    }

    /**
     * The name is cut before the first "(", so "Date (MM/DD/YYYY)" gives the name "Date " with its
     * trailing space kept. isPinned is true only when the id is in the fixed list.
     */
    fun parseValidators(validators: List<TextValidatorPOJO.Validator>): MutableList<BaseValidator> {
        val item = mutableListOf<BaseValidator>()

        validators.forEach {
            item.add(
                ValidatorItem(
                name = it.name.substringBefore(delimiter = "("),
                id = it.id,
                preferredName = parseValidatorExample(str = it.name),
                regexExpression = it.regex_expression,
                categoryName = it.category,
                isPinned = isKnownHash(id = it.id),
                description = it.description,
                errorMessage = it.error_message))
        }
        return groupList(list = item)
    }

    // Text between the parentheses of a validator name, or "" when the name has none
    private fun parseValidatorExample(str: String): String {
        // "Date (MM/DD/YYYY)" becomes "MM/DD/YYYY)" and then "MM/DD/YYYY". With no "(" both calls
        // return the string unchanged, so takeIf sees it equal and gives "".
        return str.substringAfter(delimiter = "(").substringBeforeLast(")")
                .takeIf { x -> x != str }
                ?: ""
    }

    /**
     * Each element is cast to ValidatorItem, so the input must hold only items and no headers.
     */
    private fun filterByCategory(category: String,
                                 list: List<BaseValidator>): MutableList<BaseValidator> {
        val output = mutableListOf<BaseValidator>()
        list.forEach {
            val  item = it as ValidatorItem
            if (item.categoryName == category){
                output.add(element = item)
            }
        }
        return output
    }

    companion object{
        fun getKnownHashes(): List<String> {
            return listOf("1109cfbbb06311a06a4c7f8d04f1f0d5c44103cb",
                    "1f9486ae822d30ba3df2cb8e65303ebfb8c803e8",
                    "23a57c29fa089e22bcf85d601c8091bc9c7da570",
                    "f031b8b63127c6915949bfc55e3cc81edbb12ecc",
                    "4cf9dfe7e65eb0a2c0c93e199f1ec1cdc23a267d",
                    "e8b7248b323525d1e8d5240ccf87d8c2926622cd",
                    "8937f6d0511167d67c6b21fe07c9ccd3a8116126")
        }

        /**
         * A null id gives false, since the list holds no null.
         */
        fun isKnownHash(id: String?): Boolean {
            return getKnownHashes().contains(element = id)
        }
    }
    /**
     * Category names are matched by exact, case-sensitive equality with each record's category.
     */
    private val DATES_AND_TIMES = "Dates and Times"
    private val STRINGS = "String"
    private val NUMBER = "Number"
    private val CURRENCY_AMOUNT = "Currency Amounts"
}
