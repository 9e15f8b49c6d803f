// Stand-in for the Layer Atlas UI kit (com.layer.atlas.provider.ParticipantProvider): looks participants up by id.
package com.layer.atlas.provider;

public interface ParticipantProvider {
  Participant getParticipant(String participantId);
}
