// Stand-in for Cloud Firestore's DocumentReference: a stand-in, not the real client (see
// FirebaseFirestore.kt for the data file).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(
    private val collectionPath: String,
    private val documentId: String
) {

    /** The document, or a snapshot whose toObject gives null when no document has this id. */
    fun get(): Task<DocumentSnapshot> = FirestoreDataFile.runAsync {
        val found = FirestoreDataFile.documents(collectionPath).firstOrNull { it.id == documentId }
        DocumentSnapshot(documentId, found?.data)
    }
}
