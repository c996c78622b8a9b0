/*
 * Persists the applicationId in the private SharedPreferences file "AppIdStore"; AppUtils.context
 * must be set first, as SetUp.setUp does.
 */
package com.welnerio.others;

import android.content.Context;

final class AppIdStore {
    /**
     * 保存服务器分配的applicationId
     */
    static void saveApplicationId(String applicationId) {
        AppUtils.context.getSharedPreferences("AppIdStore", Context.MODE_PRIVATE)
                .edit().putString("applicationId", applicationId).apply();
    }
}
