/*
 * Shows the signed-in user's cars in a RecyclerView, with one row per car. Each row shows the
 * plate number, fleet and default markers, and a details line. The list is taken from the session
 * user when the adapter is built and again whenever updateCars is called. Assigning cars redraws
 * every row. A tap on a row passes that row's car to the Listener given to the constructor.
 */
package com.talnetix.amparcat.ui.account.car

import android.content.res.Resources
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.amparcat.R
import com.talnetix.amparcat.databinding.ItemCarBinding
import com.talnetix.amparcat.model.Car
import com.talnetix.amparcat.session.SessionUtils

class CarAdapter(private val listener: CarAdapter.Listener) : RecyclerView.Adapter<CarAdapter.CarHolder>() {
    /**
     * Each assignment triggers a full rebind through notifyDataSetChanged, with no per-item
     * diffing.
     */
    var cars: List<Car> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        updateCars()
    }

    fun updateCars() {
        // With no session user, the adapter falls back to an empty list, so getItemCount returns
        // 0.
        val cars = SessionUtils.getAppUser()?.cars ?: mutableListOf()
        this.cars = cars
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): CarHolder {
        val binding = ItemCarBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return CarHolder(binding, listener)
    }

    interface Listener {
        fun onCarSelected(car: Car)
    }

    override fun getItemCount(): Int {
        return cars.size
    }

    override fun onBindViewHolder(carHolder: CarHolder, i: Int) {
        carHolder.bind(cars[i])
    }

    class CarHolder(private val binding: ItemCarBinding, private val listener: Listener) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        private lateinit var car: Car

        init {
            // The whole row container is the click target, not only the text views.
            binding.container.setOnClickListener(this)
        }

        fun bind(car: Car) {
            // The car is stored so that onClick reports whichever car this recycled holder shows
            // now.
            this.car = car

            binding.carNumberTV.setText(car.carNumber)
            binding.carNumberTV.setTextColor(car.resolvePlateColorStateList(itemView.context))
            binding.fleetIcon.setVisibility(if (car.fleet != null) View.VISIBLE else View.GONE)
            binding.defaultTV.setVisibility(if (car.isDefault) View.VISIBLE else View.GONE)
            val container = binding.container
            val resources = container.resources
            val text = SpannableStringBuilder()
            val hasVehicleType = car.vehicleType != null
            val hasEngineType = car.engineType != null
            // A missing vehicle or engine type shows its generic string resource instead. For a
            // car with a vehicle type but no engine type, the line reads the type name, a comma,
            // then the engine_type label, and only the label is gray.
            val vehicleTypeName = if (hasVehicleType) car.vehicleType!!.name else resources.getString(R.string.vehicle_type)
            val engineTypeName = if (hasEngineType) car.engineType!!.name else resources.getString(R.string.engine_type)
            text.append(createSpan(resources, vehicleTypeName, hasVehicleType))
            text.append(", ")
            text.append(createSpan(resources, engineTypeName, hasEngineType))
            binding.detailsTV.setText(text)
        }

        private fun createSpan(resources: Resources, part: String, has: Boolean): SpannableString {
            val out = SpannableString(part)
            // The color covers the whole part, from index 0 to its length.
            out.setSpan(ForegroundColorSpan(resources.getColor(getColorResId(has))),
                    0,
                    part.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return out
        }

        override fun onClick(view: View) {
            listener.onCarSelected(car)
        }

        /**
         * Black marks known values and gray_text marks the placeholder labels.
         */
        private fun getColorResId(has: Boolean): Int {
            return if (has)
                R.color.black
            else
                R.color.gray_text
        }
    }
}
