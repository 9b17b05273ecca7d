package com.jalrevia.huazhong.Fragments;

/**
 * Revoked bookings: CompletedFragment's list, for the state DeviceListDetailsActivity sends when a booking is revoked.
 */
public class RescindedFragment extends CompletedFragment {

    @Override
    protected String reviewStatus() {
        return "已撤回";
    }
}
