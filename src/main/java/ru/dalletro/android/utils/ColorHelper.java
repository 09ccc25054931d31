/*
 * Returns one of eight color resource IDs chosen at random. The result is an R.color ID rather
 * than an ARGB value, so callers must resolve it through resources.
 */
package ru.dalletro.android.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.dalletro.android.R;

public class ColorHelper {

    public static int getColor() {
        List<Integer> data = new ArrayList<Integer>() {{
            add(R.color.lilac_50);
            add(R.color.brick_50);
            add(R.color.cornflower_50);
            add(R.color.greenGrass_50);
            add(R.color.greenMint_50);
            add(R.color.pink_50);
            add(R.color.sunset_50);
            add(R.color.yellowMain_50);
        }};

        // A new Random and a new list are created on every call; each of the eight entries has an
        // equal chance.
        Random random = new Random();
        return data.get(random.nextInt(data.size()));
    }
}
