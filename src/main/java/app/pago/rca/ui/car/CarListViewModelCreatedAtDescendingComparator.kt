package app.pago.rca.ui.car

import app.pago.rca.sdkApi.models.BasePagoCar

private class CarListViewModelCreatedAtDescendingComparator<T> : Comparator<T> {
    /**
     * Comparing b before a gives newest first. A missing createdAt counts as newest.
     */
    override fun compare(a: T, b: T): Int =
        compareValues(
            //Ensuring new cars are at the top of the list
            (b as BasePagoCar).createdAt ?: Long.MAX_VALUE,
            (a as BasePagoCar).createdAt ?: Long.MAX_VALUE
        )
}
