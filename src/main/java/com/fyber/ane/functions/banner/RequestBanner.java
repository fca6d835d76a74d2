/*
 * Requests a banner from an AIR call. The first argument lists candidate sizes and the second
 * carries request parameters; both are converted through DataConverter and passed with the
 * activity to the provider wrapper.
 */
package com.fyber.ane.functions.banner;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.fyber.ads.banners.NetworkBannerSize;
import com.fyber.ane.utils.DataConverter;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

import java.util.ArrayList;

public class RequestBanner implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        FREArray bannerSizes = (FREArray) args[0];
        FREArray params = (FREArray) args[1];
        ArrayList<NetworkBannerSize> sizes = new ArrayList<>();
        try {

            // Each element is itself an array describing one size, and the list keeps the AIR
            // order.
            for(int i = 0; i < bannerSizes.getLength(); i++) {
                FREArray bannerSize = (FREArray) bannerSizes.getObjectAt(i);
                sizes.add(DataConverter.parseBannerSize(bannerSize));
            }

            // Reached only if every size parsed. An FRE error in any element skips the request,
            // and the function still returns null.
            FYBAirProviderWrapper.INSTANCE.requestBanner(context.getActivity(), sizes, DataConverter.arrayToMap(params));

        } catch (FREInvalidObjectException | FREWrongThreadException | FRETypeMismatchException e) {
            e.printStackTrace();
        }

        return null;
    }
}
