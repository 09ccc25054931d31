package ru.dalletro.android.utils
