// Stand-in for Cloud Firestore's Query and CollectionReference: a stand-in, not the real client
// (see FirebaseFirestore.kt for the data file). The filters and orderings run for real over the
// collection's documents: whereEqualTo / whereIn keep documents whose field equals the value (one
// of the values; like the client, whereIn refuses more than 10 values); orderBy sorts by a field
// (documents without it are left out, as in Firestore) and keeps file order for ties; a query
// without orderBy returns file order.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.math.BigDecimal

open class Query internal constructor(
    internal val collectionPath: String,
    private val filters: List<(JsonObject) -> Boolean>,
    private val orderings: List<Pair<String, Direction>>
) {

    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        withFilter { data -> data.has(field) && sameValue(fieldValue(data, field), kotlinValue(value)) }

    fun whereIn(field: String, values: List<Any>): Query {
        require(values.size <= 10) { "whereIn takes at most 10 values, not ${values.size}" }
        return withFilter { data ->
            data.has(field) && values.any { sameValue(fieldValue(data, field), kotlinValue(it)) }
        }
    }

    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(collectionPath, filters + { data: JsonObject -> data.has(field) }, orderings + (field to direction))

    fun get(): Task<QuerySnapshot> = FirestoreDataFile.runAsync {
        val matching = FirestoreDataFile.documents(collectionPath)
            .filter { document -> filters.all { it(document.data!!) } }
        val comparator = orderings.fold(Comparator<DocumentSnapshot> { _, _ -> 0 }) { acc, (field, direction) ->
            acc.thenComparing { a, b ->
                val order = compareValues(fieldValue(a.data!!, field), fieldValue(b.data!!, field))
                if (direction == Direction.ASCENDING) order else -order
            }
        }
        QuerySnapshot(matching.sortedWith(comparator))
    }

    private fun withFilter(filter: (JsonObject) -> Boolean): Query =
        Query(collectionPath, filters + filter, orderings)

    private companion object {

        /** A JSON field as a comparable value: null, Boolean, BigDecimal, String or the element. */
        fun fieldValue(data: JsonObject, field: String): Any? {
            val element: JsonElement = data.get(field) ?: return null
            if (element.isJsonNull) return null
            if (!element.isJsonPrimitive) return element
            val primitive = element.asJsonPrimitive
            return when {
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asBigDecimal
                else -> primitive.asString
            }
        }

        /** A caller's value in the same form as fieldValue's. */
        fun kotlinValue(value: Any?): Any? = when (value) {
            is Number -> BigDecimal(value.toString())
            is Char -> value.toString()
            else -> value
        }

        /** Firestore's order of types: null, booleans, numbers, strings, then anything else. */
        fun typeRank(value: Any?): Int = when (value) {
            null -> 0
            is Boolean -> 1
            is BigDecimal -> 2
            is String -> 3
            else -> 4
        }

        fun compareValues(a: Any?, b: Any?): Int {
            val rank = typeRank(a).compareTo(typeRank(b))
            if (rank != 0) return rank
            return when (a) {
                null -> 0
                is Boolean -> a.compareTo(b as Boolean)
                is BigDecimal -> a.compareTo(b as BigDecimal)
                is String -> a.compareTo(b as String)
                else -> a.toString().compareTo(b.toString())
            }
        }

        fun sameValue(a: Any?, b: Any?): Boolean = compareValues(a, b) == 0
    }
}

class CollectionReference internal constructor(collectionPath: String) :
    Query(collectionPath, emptyList(), emptyList()) {

    fun document(documentPath: String): DocumentReference = DocumentReference(collectionPath, documentPath)
}
