package com.renbevia.fragments.jackpot.manager;

import com.renbevia.models.jackpot.JackpotPoolMetadata;
import com.renbevia.models.jackpot.SubscribeJackpotResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store of the jackpot socket's data: the jackpot ids, the latest state of each
 * subscribed jackpot (in arrival order) and the pool metadata by pool id. Written from the socket
 * thread and read from the UI thread.
 */
public final class JackpotManager {
    private static List<Long> jackpotIds = new ArrayList<>();
    private static final Map<Long, SubscribeJackpotResponse> jackpots = new LinkedHashMap<>();
    private static final Map<Long, JackpotPoolMetadata> poolMetadata = new HashMap<>();

    private JackpotManager() {
    }

    /**
     * The given list is stored as is, not copied; later changes the caller makes to it show
     * through.
     */
    public static synchronized void setJackpotIds(List<Long> ids) {
        jackpotIds = ids;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public static synchronized List<Long> getJackpotIds() {
        return jackpotIds;
    }

    /**
     * A later update for the same id replaces the stored state but keeps the jackpot's
     * first-arrival position in the order.
     */
    public static synchronized void update(SubscribeJackpotResponse jackpot) {
        jackpots.put(jackpot.getId(), jackpot);
    }

    public static synchronized List<SubscribeJackpotResponse> getAsList() {
        // Returns a copy, so the UI can iterate it while the socket thread keeps updating.
        return new ArrayList<>(jackpots.values());
    }

    public static synchronized void addJackpotPoolMetadataList(List<JackpotPoolMetadata> metadataList) {
        // A null list is ignored; an entry whose pool id already exists replaces the older
        // metadata.
        if (metadataList != null) {
            for (JackpotPoolMetadata metadata : metadataList) {
                poolMetadata.put(metadata.getId(), metadata);
            }
        }
    }

    public static synchronized JackpotPoolMetadata getJackpotPoolMetadata(long poolId) {
        // Null when no metadata has arrived for this pool id.
        return poolMetadata.get(poolId);
    }
}
