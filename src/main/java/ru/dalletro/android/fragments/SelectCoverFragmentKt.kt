package ru.dalletro.android.fragments
