/*
 * Holds the rental cars of a response; the list is empty by default.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.RentalCar

class RentalCarsData(val rental_cars: List<RentalCar> = emptyList()) : BaseData()
