/*
 * Parses a conditional-field dependency tree from a JSON object and carries it across Android
 * parcels. The JSON constructor reads an operator and a "parent" array. Unary operators (equals,
 * not, is_true) store their one parent's name on this node, and equals also stores its value. The
 * or/and operators build a child list instead: a parent given as a bare name becomes an is_true
 * leaf, and a parent given as a nested dictionary is parsed recursively by the same constructor.
 * writeToParcel and CREATOR walk the same tree depth-first in the same field order, so both must
 * change together.
 */
package com.dratavo.signnownew.network.response.json_attributes

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Primary constructor used by the parcel reader to rebuild a node directly, without any JSON
 * checks.
 */
class ConditionalFieldDependency(
    var dependencyOperator: ConditionalFieldDependencyOperator? = null,
    var fieldName: String? = null,
    var fieldValue: String? = null,
    var subDependencies: MutableList<ConditionalFieldDependency>? = null
) : Parcelable {

    /**
     * Sets the none operator with no name, value or children; the JSON constructor keeps this
     * state when no operator is present.
     */
    constructor() : this(ConditionalFieldDependencyOperator.none, null, null, null) {
        this.dependencyOperator = ConditionalFieldDependencyOperator.none
    }

    /**
     * Builds a leaf for a parent named inside an or/and list, meaning that field must be true.
     */
    private constructor(fieldName: String) : this() {
        this.dependencyOperator = ConditionalFieldDependencyOperator.isTrue
        this.fieldName = fieldName
    }

    constructor(dictionaryFromAPI: JsonObject?) : this() {
        dependencyOperator = ConditionalFieldDependencyOperator.none

        // Trying to parse operator if it exists
        val operator = try {
            // A missing key gives null through the safe calls, and a non-string value throws
            // inside asString and is turned into null.
            dictionaryFromAPI?.get("operator")?.asString
        } catch (e: Exception) {
            null
        }

        // A missing operator leaves a none node and skips all parent checks. An unrecognised
        // string never reaches the else branch, because dependencyOperatorFromString throws for
        // it.
        if (operator == null || dependencyOperatorFromString(operator) == null) {
            //there is no dependency - exiting with this
            return
        } else {
            dependencyOperator = dependencyOperatorFromString(operator)
        }

        var parent: JsonArray? = try {
            dictionaryFromAPI?.getAsJsonArray("parent")
        } catch (e: Exception) {
            null
        }

        // A unary operator needs exactly one parent. For or/and any other size passes, including
        // an empty array, which then fails below because the loop never runs.
        val isCount = if (parent != null && parent.size() == 1) true else false

        //Parsing parents
        var areParentsParsedSuccessfully = false

        //checking the count of parents and operator
        if (dependencyOperator != null && isUnaryOperator() == isCount && parent != null) {
            // Example: {"operator":"or","parent":[{"field_name":"a"},{"field_name":"b"}]} gives
            // isCount false, matching or, then two is_true children a and b, and a count of 2 that
            // equals the size.
            var parsedParentsCount = 0
            for (parentItem in parent) {
                val parentObject = try {
                    parentItem.asJsonObject
                } catch (e: Exception) {
                    null
                }
                parentObject?.also {
                    //try to use just a name
                    val itemFieldName = try {
                        it.get("field_name").asString
                    } catch (e: Exception) {
                        null
                    }
                    if (itemFieldName != null) {
                        //contains a parent with this name
                        if (isUnaryOperator()) {
                            fieldName = itemFieldName

                            //unary operator contains only one item
                            if (this.dependencyOperator == ConditionalFieldDependencyOperator.equals) {
                                // Example: parent [{"field_name":"x","value":"5"}] with equals
                                // gives fieldName x and fieldValue 5. Without a value the parent
                                // stays uncounted, so parsing fails.
                                val itemValue = try {
                                    it.get("value").asString
                                } catch (e: Exception) {
                                    null
                                }
                                if (itemValue != null) {
                                    fieldValue = itemValue
                                    parsedParentsCount++
                                }
                            } else {
                                parsedParentsCount++
                            }
                        } else {
                            //add subdependency for parent
                            if (subDependencies == null) {
                                subDependencies = arrayListOf()
                            }
                            subDependencies?.add(ConditionalFieldDependency(itemFieldName))
                            parsedParentsCount++
                        }
                    } else {
                        //trying to use a dictionary here

                        val parentDictionary = try {
                            it.get("field_name").asJsonObject
                        } catch (e: Exception) {
                            null
                        }

                        val parentDependencyDictionary = try {
                            parentDictionary?.get("dependency")?.asJsonObject
                        } catch (e: Exception) {
                            null
                        }

                        // Built before the null check. A null dictionary returns early as a none
                        // node, and the node is kept only when both the field_name object and its
                        // dependency exist. A nested dependency that breaks its own rules throws
                        // from here.
                        val dependencyItem = ConditionalFieldDependency(parentDependencyDictionary)

                        if (parentDictionary != null && parentDependencyDictionary != null) {
                            if (subDependencies == null) {
                                subDependencies = arrayListOf()
                            }
                            subDependencies?.add(dependencyItem)
                            parsedParentsCount++
                        }

                    }
                }

                //parsing succeeds once every parent has been parsed
                if (parsedParentsCount == parent.size()) {
                    // The count only grows, so this can hold only on the last parent, and only
                    // when no parent was skipped.
                    areParentsParsedSuccessfully = true
                }
            }
        }

        if (!areParentsParsedSuccessfully)
            // Reached by a wrong parent count for the operator, a missing or empty parent array,
            // or any skipped parent.
            throw RuntimeException("Something wrong with parsing conditional field ")
    }

    fun dependencyOperatorFromString(value: String?): ConditionalFieldDependencyOperator? {
        return when (value) {
            "equals" -> ConditionalFieldDependencyOperator.equals
            "or" -> ConditionalFieldDependencyOperator.or
            "and" -> ConditionalFieldDependencyOperator.and
            "not" -> ConditionalFieldDependencyOperator.not
            "is_true" -> ConditionalFieldDependencyOperator.isTrue
            else -> {
                // Unknown strings throw here instead of returning null.
                throw RuntimeException("Unknown operator")
            }
        }
    }

    fun isUnaryOperator(): Boolean {
        // Throws for none or a null operator; the JSON constructor calls this only after setting a
        // recognised operator.
        dependencyOperator?.let {
            when (it) {
                ConditionalFieldDependencyOperator.or -> return false

                ConditionalFieldDependencyOperator.and -> return false

                ConditionalFieldDependencyOperator.equals -> return true

                ConditionalFieldDependencyOperator.not -> return true

                ConditionalFieldDependencyOperator.isTrue -> return true

                else -> {
                    throw RuntimeException(" none operator can not be")
                }
            }
        } ?: run {
            throw RuntimeException(" none operator can not be")
        }
    }

    // Parcelable implementation
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable part is preceded by a 1/0 flag so createFromParcel knows whether to read
        // it, and the operator travels as its enum name.
        if (dependencyOperator != null) {
            parcel.writeInt(1)
            parcel.writeString(dependencyOperator!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(fieldName)
        parcel.writeString(fieldValue)
        if (subDependencies != null) {
            parcel.writeInt(1)
            parcel.writeInt(subDependencies!!.size)
            // Children are written recursively right after their count, so each subtree sits whole
            // in the parcel before the next sibling.
            subDependencies!!.forEach { item ->
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConditionalFieldDependency> {
        override fun createFromParcel(parcel: Parcel): ConditionalFieldDependency {
            val operator = if (parcel.readInt() != 0) {
                // enumValueOf needs the exact constant name written by writeToParcel and throws
                // for any other name.
                enumValueOf<ConditionalFieldDependencyOperator>(parcel.readString()!!)
            } else {
                null
            }
            val fieldName = parcel.readString()
            val fieldValue = parcel.readString()
            var subDependencies: MutableList<ConditionalFieldDependency>? = null
            if (parcel.readInt() != 0) {
                val subItemsCount = parcel.readInt()
                subDependencies = ArrayList(subItemsCount)
                var index = subItemsCount
                // Reads exactly the count that was written, with each child consuming its own
                // fields and subtree in order.
                while (index != 0) {
                    subDependencies.add(CREATOR.createFromParcel(parcel))
                    index--
                }
            }
            return ConditionalFieldDependency(operator, fieldName, fieldValue, subDependencies)
        }

        override fun newArray(size: Int): Array<ConditionalFieldDependency?> {
            return arrayOfNulls(size)
        }
    }
}
