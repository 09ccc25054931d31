package ru.dalletro.android.fragments.vendor_lk

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
private const val GALLERY_INTENT_CODE = 1
private const val PORTFOLIO_INTENT_CODE = 2
private const val MY_PERMISSIONS_REQUEST_READ_MEDIA = 123
