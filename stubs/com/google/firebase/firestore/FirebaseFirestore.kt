// Stand-in for Cloud Firestore's FirebaseFirestore: a stand-in, not the real client. The content
// server cannot be reached here, so this small replacement reads its collections from a local JSON
// data file and runs the app's queries over them (Query.kt).
//
// Data file: its path is the system property "firestore.data" (for example
// -Dfirestore.data=stubs/sample-data.json). It is read again for every query, so it can be swapped
// between runs. Format: one JSON object whose keys are collection names and whose values are
// arrays of documents; a collection that is not in the file is empty.
//
//   {
//     "podcasts": [ {"id": 11, "name": "...", "image": "", "imageSmall": ""}, ... ],
//     "episodes": [ {"id": 101, "podcastId": 11, "date": "2021-06-14", ...}, ... ]
//   }
//
// Each document's id (what document(id) looks up) is the text of its "id" field: {"id": 101} is
// "episodes/101". Field values keep their JSON types: numbers compare by value (so a JSON 11
// equals a Long 11 in whereEqualTo / whereIn), strings compare as text (dates are "yyyy-MM-dd"
// strings, so orderBy on them sorts by date). toObject maps fields by name onto the class (Gson).
//
// Results arrive as the real client's do: a com.google.android.gms.tasks.Task completed on a
// background thread, whose listeners run on the main thread; a missing property or an unreadable
// file fails the task.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.Executors

class FirebaseFirestore private constructor() {

    fun collection(collectionPath: String): CollectionReference = CollectionReference(collectionPath)

    companion object {
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

/** The data file and the background thread the stand-in's queries run on. */
internal object FirestoreDataFile {

    const val PROPERTY = "firestore.data"

    val gson = Gson()

    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "firestore-stand-in").apply { isDaemon = true }
    }

    /** Runs [work] off the main thread; its result or exception completes the returned task. */
    fun <T> runAsync(work: () -> T): Task<T> {
        val source = TaskCompletionSource<T>()
        executor.execute {
            try {
                source.setResult(work())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** The documents of one collection, in file order. */
    fun documents(collectionPath: String): List<DocumentSnapshot> {
        val path = System.getProperty(PROPERTY)
            ?: throw IllegalStateException("System property $PROPERTY (the Firestore data file) is not set")
        val root = File(path).reader(Charsets.UTF_8).use { JsonParser.parseReader(it) }.asJsonObject
        val collection = root.get(collectionPath) ?: return emptyList()
        return collection.asJsonArray.map { element ->
            val data: JsonObject = element.asJsonObject
            DocumentSnapshot(data.get("id").asString, data)
        }
    }
}
