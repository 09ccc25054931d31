// Stand-in for Firebase Realtime Database: marks a getter, setter or field that the object
// mapping (ValueMapper) must skip, both when writing objects and when reading them back.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface Exclude {
}
