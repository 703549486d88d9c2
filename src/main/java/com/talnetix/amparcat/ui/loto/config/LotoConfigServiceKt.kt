package com.talnetix.amparcat.ui.loto.config
