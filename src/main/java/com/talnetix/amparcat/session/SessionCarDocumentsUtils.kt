/*
 * Keeps an in-memory cache of car documents keyed by car number, filled from the API and updated
 * after each save. load is the one path that replaces a car's list from a fetched response. fetch
 * wraps it for a single car, and fetchAll runs it for every car of the current app user and waits
 * for all of them through promises. save uploads one document and merges the returned document
 * into the cache by type. Each of these posts a CarDocumentsUpdatedEvent on the bus carrying that
 * car's current list.
 */
package com.talnetix.amparcat.session

import android.util.Log
import com.shopify.promises.Promise
import com.talnetix.amparcat.model.CarDocument
import com.talnetix.amparcat.model.DocumentFileType
import com.talnetix.amparcat.model.callback.ApiCallback
import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.model.events.CarDocumentsUpdatedEvent
import com.talnetix.amparcat.model.responses.BaseResponse
import com.talnetix.amparcat.model.responses.CarDocumentResponse
import com.talnetix.amparcat.model.responses.CarDocumentsResponse
import com.talnetix.amparcat.sync.ApiHelper
import com.talnetix.amparcat.utils.BusHelper
import retrofit2.Call
import java.io.File
import java.util.Date

class SessionCarDocumentsUtils {

    /**
     * Car number to that car's documents; a car without an entry reads as an empty list through
     * get.
     */
    private val documents = HashMap<String, ArrayList<CarDocument>>()

    /**
     * Copies every car's list into one new list, so changing the result leaves the cache
     * untouched.
     */
    fun getAll(): List<CarDocument> {
        val all = ArrayList<CarDocument>()
        documents.forEach { all.addAll(it.value) }
        return all
    }

    operator fun get(carNumber: String) = documents[carNumber] ?: emptyList<CarDocument>()

    /**
     * Null when there is no app user, no default car, or no document of that type for it.
     */
    fun getCurrent(typeId: String): CarDocument? =
            SessionUtils.getAppUser()?.defaultCarNumber?.let { this[it, typeId] }

    /**
     * Returns the first document whose _type equals typeId, so a null typeId only matches
     * documents with a null _type.
     */
    operator fun get(carNumber: String, typeId: String?): CarDocument? =
            get(carNumber).find { it._type == typeId }

    /**
     * Empties each list but keeps the car keys in the map.
     */
    fun resetAll() {
        documents.forEach { it.value.clear() }
    }

    fun fetch(carNumber: String, callback: ApiCallback<BaseResponse<CarDocumentsResponse>>?) {
        load(carNumber, object : ApiCallback<BaseResponse<CarDocumentsResponse>>() {
            override fun success(data: BaseResponse<CarDocumentsResponse>) {
                // load has already replaced the cache by this point, so the event carries the
                // freshly loaded list.
                BusHelper.getBus().post(CarDocumentsUpdatedEvent(this@SessionCarDocumentsUtils[carNumber]))
                callback?.success(data)
            }

            override fun onFailure(call: Call<BaseResponse<CarDocumentsResponse>>, throwable: Throwable) {
                callback?.onFailure(call, throwable)
            }
        })
    }

    fun fetchAll(callback: (() -> Unit)? = null) {
        // Each car becomes a promise resolved with the callback's success flag. With no user or no
        // cars, the callback runs at once and the method returns.
        val promises = SessionUtils.getAppUser()?.cars?.map { car ->
            Promise<Boolean, Error> {
                load(car.carNumber, ApiCallbackKt<CarDocumentsResponse>({ success, _, _, _ ->
                    resolve(success)
                }))
            }
        } ?: return callback?.invoke() ?: Unit
        // The callback runs once, after every per-car promise has completed.
        Promise.all(promises)
                .whenComplete({ callback?.invoke() })
    }

    private fun load(carNumber: String, callback: ApiCallback<BaseResponse<CarDocumentsResponse>>?) {
        ApiHelper.getApi()
                .getCarDocuments(carNumber)
                .enqueue(object : ApiCallback<BaseResponse<CarDocumentsResponse>>() {
                    override fun success(data: BaseResponse<CarDocumentsResponse>) {
                        // Clearing first means a response without data leaves the car empty rather
                        // than holding the previous documents.
                        documents[carNumber]?.let {
                            it.clear()
                        }

                        Log.d(TAG, "loaded " + data.data?.documents?.size + " documents for " + carNumber)

                        data.data?.cleanDocuments()?.let {
                            Log.d(TAG, "loaded " + it.size + " clean documents for " + carNumber)
                            // Stores cleanDocuments as a new ArrayList, replacing the cleared
                            // list.
                            documents[carNumber] = ArrayList(it)
                        }

                        BusHelper.getBus().post(CarDocumentsUpdatedEvent(this@SessionCarDocumentsUtils[carNumber]))
                        callback?.success(data)
                    }

                    override fun onFailure(call: Call<BaseResponse<CarDocumentsResponse>>, throwable: Throwable) {
                        callback?.onFailure(call, throwable)
                    }
                })
    }

    fun save(carNumber: String?,
             fileType: DocumentFileType?,
             imageFile: File?,
             id: String?,
             type: String?,
             expireDate: Date?,
             extraDetails: Map<String, String>?,
             mediaId: String?,
             callback: ApiCallback<BaseResponse<CarDocumentResponse>>) {

        ApiHelper.saveCarDocument(carNumber, fileType, imageFile, id, type, expireDate, extraDetails, mediaId)
                .enqueue(object : ApiCallback<BaseResponse<CarDocumentResponse>>() {
                    override fun success(data: BaseResponse<CarDocumentResponse>) {
                        val car = data.data?.document

                        // replace the stored document of the same type, otherwise append it
                        if (car != null) {
                            // The update label lets the loop leave this let after an in-place
                            // replacement, so the document is not appended as well.
                            carNumber?.let update@{ carNumber ->
                                documents[carNumber]?.let {
                                    for (i in 0 until it.size) {
                                        if (it[i]._type == car._type) {
                                            it[i] = car
                                            return@update
                                        }
                                    }
                                }

                                // Creates the list for a car not cached yet, then appends the new
                                // document. For example, a car holding documents of two other
                                // types ends with three.
                                documents.getOrPut(carNumber, { ArrayList<CarDocument>() }).apply {
                                    add(car)
                                    documents[carNumber] = this
                                }
                            }
                        }

                        // When carNumber is null, the event carries an empty list.
                        BusHelper.getBus().post(CarDocumentsUpdatedEvent(carNumber?.let { this@SessionCarDocumentsUtils[it] } ?: emptyList<CarDocument>()))
                        callback.success(data)
                    }

                    // Runs the base failure handling first, then passes the error on to the
                    // caller.
                    override fun failure(error: String?) {
                        super.failure(error)
                        callback.failure(error)
                    }
                })
    }

    companion object {

        private const val TAG = "SessionCarDocuments"
    }
}
