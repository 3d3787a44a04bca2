// Stand-in for Cloud Firestore's DocumentSnapshot: a stand-in, not the real client (see
// FirebaseFirestore.kt). data is null for a document that does not exist.
package com.google.firebase.firestore

import com.google.gson.JsonObject

class DocumentSnapshot internal constructor(
    internal val id: String,
    internal val data: JsonObject?
) {

    /** The document's fields mapped by name onto [valueType]; null when the document is missing. */
    fun <T> toObject(valueType: Class<T>): T? =
        data?.let { FirestoreDataFile.gson.fromJson(it, valueType) }
}
