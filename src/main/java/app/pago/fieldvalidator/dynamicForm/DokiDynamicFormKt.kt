package app.pago.fieldvalidator.dynamicForm
