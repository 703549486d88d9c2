package com.talnetix.amparcat.ui.widgets
