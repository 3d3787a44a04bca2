// Stand-in for the Cloud Firestore KTX extension Firebase.firestore: a stand-in, not the real
// library. It hands out the stand-in FirebaseFirestore (see FirebaseFirestore.kt).
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
