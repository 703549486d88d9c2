package com.talnetix.amparcat.model.callback
