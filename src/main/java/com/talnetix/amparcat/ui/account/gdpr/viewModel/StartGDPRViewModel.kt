/*
 * Holds policy changes in shared companion state until a later call sends them. storeChanges
 * builds the policies and parks them in pendingChanges. handlePendingChanges can run without a
 * view model instance: it takes and clears the stored changes, then posts them in one save
 * request.
 */
package com.talnetix.amparcat.ui.account.gdpr.viewModel

import com.talnetix.amparcat.model.callback.ApiCallbackKt
import com.talnetix.amparcat.session.SessionUtils
import com.talnetix.amparcat.sync.ApiHelper

class StartGDPRViewModel:GDPRViewModel(loadUserPolicies = false) {

    /**
     * Only stores the policies to save; they are sent later by `handlePendingChanges`.
     */
    fun storeChanges(){
        pendingChanges = buildSavePolicies()
    }

    companion object{

        /**
         * Shared by all instances, so a later storeChanges replaces earlier changes rather than
         * merging them.
         */
        private var pendingChanges:List<SaveUserPolicy> = emptyList()

        private fun consumePendingChanges(): List<SaveUserPolicy> {
            val list = pendingChanges
            pendingChanges = emptyList()
            return list
        }

        fun handlePendingChanges(callback:((isSuccess:Boolean,message:String?)->Unit)?=null){
            if(SessionUtils.getAppUser() == null){
                callback?.invoke(false,"User not logged in")
                return
            }

            // The login check runs first, so a logged-out call keeps the changes pending. Once
            // taken here, they are cleared even if the save then fails.
            val policiesToSave = consumePendingChanges()
            if(policiesToSave.isEmpty()){
                callback?.invoke(true, null)
                return
            }

            // On success the callback gets the server's message; on failure it gets the error
            // message.
            ApiHelper.api.saveUserPolicyInfo(SaveUserPolicyRequest(policiesToSave)).enqueue(ApiCallbackKt({isSuccess,dataResponse,messageResopnse,_->
                callback?.invoke(isSuccess,if(isSuccess) dataResponse?.data?.message else messageResopnse)
            }, false))
        }

    }

}
