package com.jaltatia.ic.sdk;

import java.util.Collection;

/**
 * ParticipantList is the list of parties of a media interaction.
 */
public interface ParticipantList {

    /**
     * Gets the participants.
     * @return Collection of Party
     */
    public Collection getParticipants();

    /**
     * Gets a participant by name.
     * @param name Participant name
     * @return Party
     */
    public Party getParticipant(String name);
}
//EOF
