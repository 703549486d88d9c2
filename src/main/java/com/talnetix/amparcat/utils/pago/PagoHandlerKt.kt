package com.talnetix.amparcat.utils.pago
