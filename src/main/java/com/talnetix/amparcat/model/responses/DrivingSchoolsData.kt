/*
 * Holds a list of driving schools, empty unless one is supplied.
 */
package com.talnetix.amparcat.model.responses

import com.talnetix.amparcat.model.DrivingSchool

class DrivingSchoolsData(
        val schools: List<DrivingSchool> = emptyList()
) : BaseData()
