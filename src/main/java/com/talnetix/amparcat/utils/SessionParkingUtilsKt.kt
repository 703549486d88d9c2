package com.talnetix.amparcat.utils
