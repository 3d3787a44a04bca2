// Stand-in for com.google.firebase.ktx.Firebase (Firebase KTX): a stand-in, not the real library.
// The receiver of the ktx extensions the app reads (Firebase.firestore).
package com.google.firebase.ktx

object Firebase
