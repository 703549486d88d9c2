/*
 * Stands for a transfer response that adds no fields beyond BaseData.
 */
package com.talnetix.amparcat.model.responses

class TransferResponseData : BaseData()
