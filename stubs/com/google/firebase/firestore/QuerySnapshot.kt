// Stand-in for Cloud Firestore's QuerySnapshot: a stand-in, not the real client (see
// FirebaseFirestore.kt).
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {

    val isEmpty: Boolean
        get() = documents.isEmpty()
}
