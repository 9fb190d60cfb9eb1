/*
 * Composite primary key for trainee score entities, made of trainee id, trainee type, content id
 * and content type. Its fields are public and mutable; equals compares all four, and hashCode adds
 * them together.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperPK;

import java.io.Serializable;

public
class TraineesscorePk
extends SqlHelperPK
implements Serializable
{
	public long		traineeId;
	public int traineeType;
	public long contentId;
	public int contentType;

	public TraineesscorePk ()
	{
	}
	
	public TraineesscorePk (long traineeId,
                                        int traineeType,
                                        long contentId,
                                        int contentType)
	{
		this.traineeId = traineeId;
		this.traineeType = traineeType;
		this.contentId = contentId;
		this.contentType = contentType;
	}

	public long getTraineeId(){ return this.traineeId;}
	public int getTraineeType() { return this.traineeType; }
	public long getContentId() { return this.contentId; }
	public int getContentType() {return this.contentType;}

	public void setTraineeId( long id){ this.traineeId=id; }
	public void setTraineeType( int traineeType ) { this.traineeType=traineeType; }
	public void setContentId(long contentId) { this.contentId=contentId; }
	public void setContentType (int contentType) { this.contentType=contentType; }

	public int hashCode ()
	{
		int      _hashCode = 0;

		// Each long is cut to its low 32 bits before adding, and the sum wraps on overflow. For
		// (5, 1, 7, 2) the hash is 15; (7, 2, 5, 1) also gives 15, and equals tells the two apart.
		_hashCode += (int )traineeId;
		_hashCode += traineeType ;
		_hashCode += (int )contentId;
		_hashCode += contentType ;

		return _hashCode;
	}                                                                 

	public boolean equals (Object obj)
	{
		// Anything that is not a TraineesscorePk, null included, is unequal.
		if (!(obj instanceof TraineesscorePk))
            return false;

		TraineesscorePk pk = (TraineesscorePk)obj;

		boolean eq = true;

		if (obj == null)
            return eq = false;

		eq &= this.traineeId == pk.traineeId;
		eq &= this.traineeType == pk.traineeType;
		eq &= this.contentId == pk.contentId;
		eq &= this.contentType == pk.contentType;

		return eq;
	}

	public String toString()
	{
		// Dot-separated values inside brackets, so (5, 1, 7, 2) prints as [.5.1.7.2.].
		StringBuffer toStringValue = new StringBuffer("[.");
		toStringValue.append(traineeId).append('.');
		toStringValue.append(traineeType).append('.');
		toStringValue.append(contentId).append('.');
		toStringValue.append(contentType).append('.');
		toStringValue.append(']');
		return toStringValue.toString();
	}


}
