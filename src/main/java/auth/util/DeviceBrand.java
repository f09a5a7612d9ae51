/*
 * Maps Build.BRAND to a brand enum by case-insensitive name, then to an int code: HUAWEI 0,
 * SAMSUNG 1, anything else -1. For example, "SAMSUNG" gives SAMSUNG and then 1.
 */
package auth.util;

import android.annotation.SuppressLint;
import android.os.Build;

@SuppressLint("NewApi")
public class DeviceBrand
{

	public enum Brand
	{
		UNKNOWN, SAMSUNG, HUAWEI
	}

	public static int getBrandCode()
	{
		return getBrandCode(detectBrand());
	}

	public static int getBrandCode(Brand brand)
	{
		switch (brand)
		{
			case HUAWEI:
				return 0;

			case SAMSUNG:
				return 1;

			// UNKNOWN falls through to default and shares the -1 code.
			case UNKNOWN:

			default:
				return -1;
		}
	}

	public static Brand detectBrand()
	{
		String name = Build.BRAND;
		if (name.equalsIgnoreCase("samsung"))
		{
			return Brand.SAMSUNG;
		}
		else if (name.equalsIgnoreCase("Huawei"))
		{
			return Brand.HUAWEI;
		}
		else
		{
			return Brand.UNKNOWN;
		}
	}
}
