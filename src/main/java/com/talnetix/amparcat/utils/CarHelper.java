/*
 * Returns the plate numbers of the given cars in the same order; an empty list gives an empty
 * list.
 */
package com.talnetix.amparcat.utils;

import com.talnetix.amparcat.model.Car;

import java.util.ArrayList;
import java.util.List;

public class CarHelper {

    public static List<String> getCarNumbers(List<Car> carList) {
        List<String> carNumbers = new ArrayList<>();
        for (Car car : carList) {
            carNumbers.add(car.getCarNumber());
        }
        return carNumbers;
    }
}
