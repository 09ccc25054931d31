package ru.dalletro.android.presentation.guests.add.from_phone
