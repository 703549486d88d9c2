/*
 * Defines the error texts for SDK setup failures; the JvmName annotation fixes the Java facade
 * class name, so Java code reads these constants as static fields of
 * PagoRCAInitializationExceptionKt.
 */
@file:JvmName("PagoRCAInitializationExceptionKt")

package app.pago.rca

const val SDK_NOT_INIT =
    "Pago SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#r-initializing-the-sdk"

const val SDK_NOT_INIT_START_FLOW =
    "Couldn't start the RCA Flow because Pago SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#r-initializing-the-sdk"

const val SDK_SDK_NOT_INIT =
    "You can not start the RCA Flow if the Pago RCA SDK is not initialized. Please see https://docs.example/rca/technical-solution/sdk-integration/android#sc-start-the-rca-flow"

/**
 * Thrown by the configurator builder's validation when the SDK config requires a data source and
 * neither a car nor a person provider was added.
 */
const val SDK_RCA_DATA_SOURCE_NOT_PROVIDED =
    "The provided config requires an external Car & Person data provider. Please see https://docs.example/rca/technical-solution/sdk-integration/android#ga-loading-the-data-in-the-sdk"

/**
 * Thrown by the same validation, checked after the data-source rule, when no payment entity
 * selection listener was registered.
 */
const val SDK_RCA_PAYMENT_HANDLER_NOT_PROVIDED =
    "A paymentSelect listener must be provided. Please see https://docs.example/rca/technical-solution/sdk-integration/android#1z-rca-payment-flow"

const val SDK_RCA_DOCUMENTS_NOT_PROVIDED =
    "The terms and conditions, privacy policy and other documents must be uploaded before starting the SDK. " +
        "Please see https://docs.example/rca/technical-solution/sdk-integration/android#1z-rca-payment-flow"
