package com.talnetix.amparcat.ui.account.phoneNumber

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.databinding.UserListItemBinding

/**
 * Rows of the user's phone numbers (the session user has at most one); a row is removed by a swipe
 * handled in PhoneNumberFragment.
 */
class PhoneNumberAdapter : RecyclerView.Adapter<PhoneNumberAdapter.PhoneNumberHolder>() {

    private var phoneNumbers: List<String> = listOf()

    fun setPhoneNumbers(phoneNumbers: List<String>) {
        this.phoneNumbers = phoneNumbers
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PhoneNumberHolder(UserListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PhoneNumberHolder, position: Int) {
        holder.binding.nameTv.text = phoneNumbers[position]
        holder.binding.defaultCheckIv.visibility = View.GONE
    }

    override fun getItemCount() = phoneNumbers.size

    class PhoneNumberHolder(val binding: UserListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
